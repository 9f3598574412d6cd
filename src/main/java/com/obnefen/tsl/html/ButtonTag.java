/*
 * Struts button tag that, at the end tag, adds the tsl button CSS class, hover and focus class
 * switching, and an optional click handler that calls transmitEvent with the event attribute.
 * Handlers given on the tag are kept and run after the added script.
 */
package com.obnefen.tsl.html;

import javax.servlet.jsp.JspException;

public class ButtonTag extends org.apache.struts.taglib.html.ButtonTag {
  private static String mouseover = "javascript: if (this.disabled==0) this.className='tslbuttonHov'";
  private static String mouseout = "javascript: if (this.disabled==0) this.className='tslbutton'";
  private static String blur = "javascript: if (this.disabled==0) this.className='tslbutton'";
  private static String focus = "javascript: if (this.disabled==0) this.className='tslbuttonHov'";
  String event;
  public ButtonTag() {
    super();
  }

  public int doEndTag() throws JspException {
  	
    if (event!=null){
      // For event "save" this yields javascript:transmitEvent('save'), placed before any onclick
      // from the page.
      event="javascript:transmitEvent('"+event+"')";
  	  if (getOnclick()==null)
  	    setOnclick(event);
  	  else
  	    setOnclick(event+";"+getOnclick());
    }
    if (getStyleClass()==null){
      // A class given on the tag wins; otherwise disabled buttons get the disabled class, which
      // the hover scripts, guarded on disabled, never switch.
      if (getDisabled()) setStyleClass("tslbuttonDis");
      else 
     	setStyleClass("tslbutton");
    }
    
    if (getOnmouseover()==null) setOnmouseover(mouseover);
    else setOnmouseover(mouseover+";"+getOnmouseover());
    if (getOnmouseout()==null) setOnmouseout(mouseout);
    else setOnmouseout(mouseout+";"+getOnmouseout());
    if (getOnblur() == null) setOnblur(blur);
    else setOnblur(blur+";"+getOnblur());
    if (getOnfocus() == null) setOnfocus(focus);
    else setOnfocus(focus+";"+getOnfocus());

    try {
      // release runs even if rendering throws, resetting the inherited attributes before the tag
      // instance is reused.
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
