/*
 * Struts text input tag that can write a required-field marker after the input and, below it, the
 * error messages saved for its own property. Messages are built with optional header, footer,
 * prefix and suffix resources, and each rendered message is recorded in a request-scoped map keyed
 * by message key.
 */
package com.obnefen.tsl.html;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;

import org.apache.struts.Globals;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;
import org.apache.struts.taglib.TagUtils;

public class TextTag extends org.apache.struts.taglib.html.TextTag {
  protected boolean displayErrors = true;
  /**
   * Attribute name passed to TagUtils to find the locale used when resolving resource messages.
   */
  protected String locale = Globals.LOCALE_KEY;
  protected boolean requiredField = false;
  public TextTag() {
  }

  /**
   * Extended functionality: if displayErrors is true, then all errors relating to this field are displayed.
   * If requiredField is true, a required marker is written after the field.
   */

  public int doStartTag() throws JspException {
    // The input is written first, so the marker and errors follow it; super's return value is
    // ignored and the body is always buffered.
    super.doStartTag();
    if (requiredField) TagUtils.getInstance().write(pageContext, "<span class=\"TslReq\">&nbsp;*</span>");
    // Errors are looked up by property name, so a missing or blank property skips them.
    if (displayErrors && (property != null) && (property.length() > 0)) {
      ActionMessages errors = null;
      try {
	        errors =
	            TagUtils.getInstance().getActionMessages(pageContext,
	            Globals.ERROR_KEY);
	      } catch (JspException e) {
	        // Saved for the page's error handling before being rethrown.
	        TagUtils.getInstance().saveException(pageContext, e);
	        throw e;
	      }

	      // Nothing to render without errors
	      if ((errors == null) || errors.isEmpty()) {
	        return EVAL_BODY_BUFFERED;
	      }

      // Each check asks whether the resource bundle defines that key, so a bundle without it
      // simply omits that piece.
      boolean headerPresent =
          TagUtils.getInstance().present(pageContext, null, locale,
                                         "errors.header");
      boolean footerPresent =
          TagUtils.getInstance().present(pageContext, null, locale,
                                         "errors.footer");
      boolean prefixPresent =
          TagUtils.getInstance().present(pageContext, null, locale,
                                         "errors.prefix");
      boolean suffixPresent =
          TagUtils.getInstance().present(pageContext, null, locale,
                                         "errors.suffix");

      // Written whenever the request has any errors, so if none belong to this property only the
      // line break appears.
      StringBuffer results = new StringBuffer("<br>");
      String message = null;
      Iterator reports = errors.get(property);
      // Render each error message for this property
      boolean headerDone = false;
      // Two errors on "name" with all four resources defined render header, prefix, first message,
      // suffix, prefix, second message, suffix, footer.
      while (reports.hasNext()) {
        ActionMessage report = (ActionMessage) reports.next();
        // Add the header if required
                if (!headerDone) {
                    if (headerPresent) {
                        message= TagUtils.getInstance().message(pageContext, null, locale,"errors.header");
                        results.append(message);
                    }
                    // Set even without a header resource, so it marks that at least one report was
                    // processed for the footer check.
                    headerDone = true;
                }
        // Add the prefix if required
                if (prefixPresent) {
                    message=TagUtils.getInstance().message(pageContext, null, locale,"errors.prefix");
                    results.append(message);
                }
        // Add the message itself
                message= TagUtils.getInstance().message(pageContext, null, locale, report.getKey(),
                        report.getValues());
                // A message resolving to null is skipped while its prefix and suffix are still
                // added.
                if (message != null) {
                    results.append(message);
                }
        // Add the suffix if required
                if (suffixPresent) {
                    message= TagUtils.getInstance().message(pageContext, null, locale,"errors.suffix");
                    results.append(message);
                }
          // Save the displayed messages in the request.
                Map handledMessages = (Map) pageContext.getAttribute("HANDLED_MESSAGES",PageContext.REQUEST_SCOPE);

                if (handledMessages == null) {
                    handledMessages = new HashMap();
                    pageContext.setAttribute("HANDLED_MESSAGES", handledMessages,PageContext.REQUEST_SCOPE);
                }

                // Keyed by message key, so two reports with the same key leave only the later one
                // in the map.
                handledMessages.put(report.getKey(), report);

      }

      // Add the footer if required
            if (headerDone && footerPresent) {
              // Reached only when at least one report existed for this property.
              message=TagUtils.getInstance().message(pageContext, null, locale, "errors.footer");
              results.append(message);
            }
        TagUtils.getInstance().write(pageContext, results.toString());
    }

    // Also the result when displayErrors is false or the property is blank.
    return EVAL_BODY_BUFFERED;
  }
  public boolean isDisplayErrors() {
    return displayErrors;
  }
  public void setDisplayErrors(boolean displayErrors) {
    this.displayErrors = displayErrors;
  }
  public String getLocale() {
    return locale;
  }
  public void setLocale(String locale) {
    this.locale = locale;
  }

  public boolean isRequiredField() {
    return requiredField;
  }

  public void setRequiredField(boolean requiredField) {
    this.requiredField = requiredField;
  }
}
