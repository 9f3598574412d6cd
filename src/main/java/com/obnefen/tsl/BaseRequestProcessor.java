/*
 * Tiles request processor that prepares BaseForm instances around Struts population.
 * processActionForm keeps the last form in the session and applies the posted oldState to it.
 * processPopulate snapshots the current value of every submitted parameter name before population.
 * For POST requests it then sets registered checkboxes to true or false and empties registered
 * multiselects that were not sent.
 */
package com.obnefen.tsl;

import com.obnefen.tsl.util.PropertyUtil;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.tiles.TilesRequestProcessor;

public class BaseRequestProcessor extends TilesRequestProcessor {

  /**
   * Restores the state of the form from the previous request (taken from the
   * "oldState" request parameter) before super.processActionForm() is called,
   * and remembers the resulting form in the session for the next request.
   *
   * @param request  the request
   * @param response the response
   * @param mapping  the mapping
   * @return the actionform
   */
  protected ActionForm processActionForm(HttpServletRequest request,
                                         HttpServletResponse response,
                                         ActionMapping mapping) {
    HttpSession session = request.getSession();
    BaseForm oldForm = (BaseForm) session.getAttribute("oldBaseForm");
    if (oldForm != null) {
      String oldState = request.getParameter("oldState");
      if (oldState != null) {
        oldForm.setState(oldState);
      }
    }
    ActionForm form = super.processActionForm(request, response, mapping);
    // Stored even when super returns null; setting a null session attribute removes it, clearing
    // the remembered form.
    session.setAttribute("oldBaseForm", form);
    return form;
  }


  protected void processPopulate(HttpServletRequest request,
                                 HttpServletResponse response,
                                 ActionForm form,
                                 ActionMapping mapping) throws ServletException {
    // The snapshot must come before super.processPopulate overwrites the properties with request
    // values, or isChanged would compare the new values with themselves.
    if (form instanceof BaseForm) setOldValues((BaseForm) form, request);
    super.processPopulate(request, response, form, mapping);
    // Run after population because an unchecked checkbox or an empty multiselect sends no
    // parameter, so population leaves its property at the previous value.
    if (form instanceof BaseForm) {
      setCheckboxes(request, form);
      setMultiSelects(request, form);
    }
  }

  /**
   * Clears registered multiselects that were not submitted, since a
   * multiselect with no selected option sends no parameter at all.
   */
  private void setMultiSelects(HttpServletRequest request, ActionForm form) {
    if ((form instanceof BaseForm) && "POST".equalsIgnoreCase(request.getMethod())) {
      BaseForm baseform = (BaseForm)form;
      Map multiselects = baseform.getMultiSelects();
      Iterator it = multiselects.keySet().iterator();

      while (it.hasNext()) {
        String key = (String)it.next();
        // A parameter present with any value is left to normal population; only absent ones are
        // reset to an empty array.
        if (request.getParameter(key) == null) {
          try {
            BeanUtils.setProperty(form, key, new String[0]);
          }
          catch (Exception e) {
            // A failure on one key is printed and the loop goes on to the next key.
            e.printStackTrace();
          }
        }
      }
    }

  }

  private void setCheckboxes(HttpServletRequest request, ActionForm form) {
    if ((form instanceof BaseForm) && "POST".equalsIgnoreCase(request.getMethod())) {
      BaseForm baseform = (BaseForm)form;
      Map checkboxes = baseform.getCheckboxes();
      Iterator it = checkboxes.keySet().iterator();

      while (it.hasNext()) {
        String key = (String)it.next();
        Boolean value;
        // Only "on" in any case gives true, and a missing parameter or any other value gives
        // false; for example, a registered key "active" with no parameter sets active to false.
        if ("on".equalsIgnoreCase(request.getParameter(key))) {
          value = new Boolean(true);
        }
        else {
          value = new Boolean(false);
        }
        try {
          BeanUtils.setProperty(form, key, value);
        }
        catch (Exception e) {
          e.printStackTrace();
        }
      }
    }

  }

  private void setOldValues(BaseForm form, HttpServletRequest request) {
    Enumeration names = request.getParameterNames();
    Map values = new HashMap();

    while (names.hasMoreElements()) {
      String name = (String)names.nextElement();
      // Keyed by parameter name, so a property not submitted has no entry and isChanged compares
      // null with its current value.
      Object value = PropertyUtil.getBeanProperty(form, name);
      values.put(name, value);
    }

    form.setOldValues(values);
  }
}
