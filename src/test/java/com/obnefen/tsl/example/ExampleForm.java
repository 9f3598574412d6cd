/*
 * Form bean for the example page, holding a text name, an active checkbox and an items
 * multi-select.
 */
package com.obnefen.tsl.example;

import com.obnefen.tsl.BaseForm;

public class ExampleForm extends BaseForm {
  private String name;
  private boolean active;
  private String[] items = new String[0];

  public ExampleForm() {
    // Registers items so a post without it empties the array.
    setMultiSelect("items");
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public boolean isActive() {
    return active;
  }

  public void setActive(boolean active) {
    this.active = active;
  }

  public String[] getItems() {
    return items;
  }

  public void setItems(String[] items) {
    this.items = items;
  }
}
