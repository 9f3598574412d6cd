/*
 * Struts dispatch action base that adds helpers for reporting one error, running form validation
 * and reaching the servlet context. Before dispatching, execute copies a "newState" request
 * parameter into the form's state, so any form used with it must be a BaseForm.
 */
package com.obnefen.tsl;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;
import org.apache.struts.actions.DispatchAction;

public class BaseAction extends DispatchAction {
  public BaseAction() {
  }

  public ServletContext getServletContext() {
    return getServlet().getServletContext();

  }

  /**
   * Saves a single error message and returns a forward to the given path.
   */
  public ActionForward error(String forward, String errorKey, String param, HttpServletRequest request) {
    ActionMessages errors = new ActionMessages();
    errors.add("", new ActionMessage(errorKey, param));
    // The saved errors are read by error tags on the page reached through the returned forward,
    // which is built straight from the given path rather than looked up in the mapping.
    saveErrors(request, errors);

    return new ActionForward(forward);
  }

  public boolean validate(ActionForm form, ActionMapping mapping,
                          HttpServletRequest request) {
    // On failure the form's errors go into the request so the caller can return to the input page,
    // where they are displayed.
    ActionMessages errors = form.validate(mapping, request);
    if (!errors.isEmpty()){
      saveErrors(request, errors);
      return false;
    }
    return true;
  }

  public ActionForward execute(ActionMapping mapping, ActionForm form,
                               HttpServletRequest request,
                               HttpServletResponse response) throws Exception {
    // Set before dispatch so the dispatched method already sees the new state.
    if (request.getParameter("newState") != null) {
      ((BaseForm)form).setState(request.getParameter("newState"));
    }
    return super.execute(mapping, form, request, response);
  }

}
