/*
 * Struts exception handler that stores the thrown exception in the request under the servlet
 * error-exception attribute and sends control to the action's "error" forward, where the error
 * page can read it.
 */
package com.obnefen.tsl;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ExceptionHandler;
import org.apache.struts.config.ExceptionConfig;

public class ThrowableHandler extends ExceptionHandler {
  public ActionForward execute(Exception ex,
                               ExceptionConfig config, ActionMapping mapping,
                               ActionForm form, HttpServletRequest request,
                               HttpServletResponse response)
      throws ServletException {
      
      request.setAttribute(RequestDispatcher.ERROR_EXCEPTION, ex);
      // findForward looks in the mapping's local forwards, then the global ones, and returns null
      // if neither has "error".
      return mapping.findForward("error");
  }
}
