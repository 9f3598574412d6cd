<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<%@ taglib uri="http://struts.apache.org/tags-tiles" prefix="tiles" %>
<%@ taglib uri="http://obnefen.com/tsl" prefix="tsl" %>
<html>
<head><title><tiles:getAsString name="title"/></title><script src="tsl.js"></script></head>
<body>
<html:errors/>
<html:form action="/example">
  <input type="hidden" name="event"/>
  <p>State: ${exampleForm.state}, name changed: ${changed}</p>
  <p>Name: <tsl:text property="name" requiredField="true"/></p>
  <p>Active: <tsl:checkbox property="active" event="save"/></p>
  <p>Items: <html:select property="items" multiple="true">
    <html:option value="a">A</html:option>
    <html:option value="b">B</html:option>
  </html:select></p>
  <tsl:button property="save" value="Save" event="save" onclick="this.blur()"/>
  <tsl:button property="fail" value="Fail" event="fail"/>
  <tsl:button property="boom" value="Throw" event="boom"/>
  <tsl:button property="off" value="Disabled" disabled="true"/>
</html:form>
</body>
</html>
