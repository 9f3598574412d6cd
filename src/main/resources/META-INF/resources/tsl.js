// Called by the tsl:button and tsl:checkbox tags: sends the event to the action.
function transmitEvent(event) {
  var form = document.forms[0];
  form.elements["event"].value = event;
  form.submit();
}
