/*
 * Example Struts action whose methods run according to the posted event, as the integration tests
 * send event=save, fail or boom. Save and unspecified both return to the page forward, fail hands
 * its message to error, and boom throws.
 */
package com.obnefen.tsl.example;

import com.obnefen.tsl.BaseAction;
import com.obnefen.tsl.BaseForm;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ExampleAction extends BaseAction {

  public ActionForward unspecified(ActionMapping mapping, ActionForm form,
                                   HttpServletRequest request, HttpServletResponse response) {
    return mapping.findForward("page");
  }

  public ActionForward save(ActionMapping mapping, ActionForm form,
                            HttpServletRequest request, HttpServletResponse response) {
    // Publishes whether name differs from its earlier value as a Boolean request attribute:
    // posting name=a twice in one session gives true, then false.
    request.setAttribute("changed", Boolean.valueOf(((BaseForm) form).isChanged("name")));
    validate(form, mapping, request);
    return mapping.findForward("page");
  }

  public ActionForward fail(ActionMapping mapping, ActionForm form,
                            HttpServletRequest request, HttpServletResponse response) {
    return error("example.page", "errors.failed", "fail", request);
  }

  public ActionForward boom(ActionMapping mapping, ActionForm form,
                            HttpServletRequest request, HttpServletResponse response) {
    // The integration test expects this to surface on the error page as "Error:
    // java.lang.IllegalStateException: boom".
    throw new IllegalStateException("boom");
  }
}
