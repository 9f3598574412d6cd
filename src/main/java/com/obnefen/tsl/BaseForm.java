/*
 * Validator form base that carries the event and state a page posts, the property names rendered
 * as checkboxes and multiselects, and a snapshot of property values taken before population. The
 * request processor fills the snapshot and reads the name maps, which the tags fill while
 * rendering; isChanged compares the snapshot with the current value.
 */
package com.obnefen.tsl;

import com.obnefen.tsl.util.PropertyUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.apache.struts.validator.ValidatorForm;

public abstract class BaseForm extends ValidatorForm {
  protected String event;
  protected String state;
  protected Map checkboxes = new HashMap();
  protected Map multiSelects = new HashMap();
  Map oldValues;

  public String getEvent() {
    return event;
  }

  public void setEvent(String event) {
    this.event = event;
  }

  public void init(){
    checkboxes = new HashMap();
  }

  public String getState() {
    return state;
  }

  public void setState(String state) {
    this.state = state;
  }

  public void resetCheckboxMap() {
    checkboxes = new HashMap();
  }

  public void setCheckbox(String key) {
    // Key and value are the same property name, and only the keys are read, so registering a name
    // twice keeps one entry.
    checkboxes.put(key, key);
  }

  public Map getCheckboxes() {
    return checkboxes;
  }


  public void setMultiSelect(String key) {
    multiSelects.put(key, key);
  }

  public Map getMultiSelects() {
    return multiSelects;
  }

  public Map getOldValues() {
    return oldValues;
  }

  public void setOldValues(Map oldValues) {
    this.oldValues = oldValues;
  }

  public boolean isChanged(String propertyName){
    if (oldValues == null) return false;
    Object oldValue = oldValues.get(propertyName);
    Object newValue = PropertyUtil.getBeanProperty(this, propertyName);
    System.out.println("Property: " +propertyName + ": oldValue=[" + oldValue+"], newValue=["+newValue+"]");
    // deepEquals compares array contents, so a String[] with the same items counts as unchanged.
    return !Objects.deepEquals(oldValue, newValue);
  }

}
