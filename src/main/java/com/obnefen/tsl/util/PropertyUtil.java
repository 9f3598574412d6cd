package com.obnefen.tsl.util;

import org.apache.commons.beanutils.PropertyUtils;

public class PropertyUtil {

  /**
   * Returns the value of the bean's property, or null when the name is no
   * readable property of the bean.
   */
  public static Object getBeanProperty(Object bean, String name) {
    try {
      return PropertyUtils.getProperty(bean, name);
    }
    catch (Exception e) {
      // Any failure, including a getter that throws, returns null, so a missing property looks the
      // same as a null value.
      return null;
    }
  }
}
