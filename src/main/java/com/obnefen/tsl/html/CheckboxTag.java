/*
 * Struts checkbox tag that registers its property in the page's BaseForm, so the request processor
 * can set it false when unchecked, and can prepend a transmitEvent call to onchange.
 */
package com.obnefen.tsl.html;

import com.obnefen.tsl.BaseForm;

import javax.servlet.jsp.JspException;

import org.apache.struts.taglib.html.Constants;

public class CheckboxTag extends org.apache.struts.taglib.html.CheckboxTag {
  String event;
  public CheckboxTag() {
    super();
  }

  public int doStartTag() throws JspException {
    // Requires an enclosing form tag whose bean is a BaseForm.
    BaseForm form = (BaseForm) pageContext.getRequest().getAttribute(Constants.BEAN_KEY);
    form.setCheckbox(getProperty());
    if (event!=null){
      event="transmitEvent('"+event+"')";
      if (getOnchange()==null)
        setOnchange(event);
      else
        setOnchange(event+";"+getOnchange());
    }
  	  return super.doStartTag();

  }

  public int doEndTag() throws JspException {
    try {
      return super.doEndTag();
    } finally {
      release();
    }
  }

  public String getEvent() {
    return event;
  }

  public void setEvent(String event) {
    this.event = event;
  }



}
