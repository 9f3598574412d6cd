/*
 * Integration tests that send requests to the running example and check substrings of the returned
 * HTML. JUnit builds a new instance for each test, so each test gets its own HttpClient and
 * CookieManager. The session cookie then carries form state across the posts within one test only,
 * which the second post in isChangedComparesTheOldAndTheNewValue relies on. The server must
 * already listen on localhost port 8080.
 */
package com.obnefen.tsl.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.CookieManager;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpRequest.BodyPublishers;
import java.net.http.HttpResponse.BodyHandlers;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/** Drives the example application, started by the jetty plugin, over HTTP with one session a test. */
public class ExampleIT {
  private static final String BASE = "http://localhost:8080/";
  private final HttpClient client = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();

  private String get(String path) throws Exception {
    // Only the body is kept and the status code is ignored, so an error page still yields HTML for
    // the substring checks.
    return client.send(HttpRequest.newBuilder(URI.create(BASE + path)).build(), BodyHandlers.ofString()).body();
  }

  private String post(String form) throws Exception {
    // Every post goes to example.do, and the caller must pass a body that is already url-encoded.
    HttpRequest request = HttpRequest.newBuilder(URI.create(BASE + "example.do"))
        .header("Content-Type", "application/x-www-form-urlencoded").POST(BodyPublishers.ofString(form)).build();
    return client.send(request, BodyHandlers.ofString()).body();
  }

  @Test
  public void theButtonsEventRunsThatMethodThroughTheScript() throws Exception {
    assertTrue(get("tsl.js").contains("function transmitEvent(event)"));
    assertTrue(get("example.do").contains("transmitEvent('save')"));
    assertTrue(post("event=save&name=a").contains("name changed: true"));
  }

  @Test
  public void isChangedComparesTheOldAndTheNewValue() throws Exception {
    assertTrue(post("event=save&name=a").contains("name changed: true"));
    // The second identical post compares a with a in the same session, so changed turns false.
    assertTrue(post("event=save&name=a").contains("name changed: false"));
  }

  @Test
  public void newStateAndOldStateSetTheState() throws Exception {
    assertTrue(post("newState=edit").contains("State: edit,"));
    // The trailing comma anchors the match to the whole state word.
    assertTrue(post("oldState=view").contains("State: view,"));
  }

  @Test
  public void validateErrorsAppearBesideTheField() throws Exception {
    // An empty name fails validation; the message must follow the required marker span directly.
    assertTrue(post("event=save&name=").contains("&nbsp;*</span><br>Name is required.</p>"));
  }

  @Test
  public void errorShowsItsOneMessage() throws Exception {
    String page = post("event=fail");
    assertTrue(page.contains("Failed: fail"));
    // Equal first and last indexes prove that Failed appears exactly once.
    assertEquals(page.indexOf("Failed"), page.lastIndexOf("Failed"));
  }

  @Test
  public void anExceptionReachesTheErrorPage() throws Exception {
    assertTrue(post("event=boom").contains("Error: java.lang.IllegalStateException: boom"));
  }

  @Test
  public void anUncheckedRegisteredCheckboxTurnsFalse() throws Exception {
    assertTrue(post("active=on").contains("checked=\"checked\""));
    // Browsers leave unchecked boxes out of the body, so a post without active must clear it.
    assertFalse(post("name=a").contains("checked=\"checked\""));
  }

  @Test
  public void anUnsubmittedMultiselectIsEmptied() throws Exception {
    assertTrue(post("items=a").contains("selected=\"selected\""));
    assertFalse(post("name=a").contains("selected=\"selected\""));
  }

  @Test
  public void thePageForwardsThroughTheTilesDefinition() throws Exception {
    assertTrue(get("example.do").contains("<title>TSL example</title>"));
  }

  @Test
  public void theButtonsClassesAndHandlersFollowItsRules() throws Exception {
    String page = get("example.do");
    assertTrue(page.contains("onclick=\"javascript:transmitEvent('save');this.blur()\""));
    assertTrue(page.contains("class=\"tslbutton\">"));
    assertTrue(page.contains("disabled=\"disabled\" class=\"tslbuttonDis\">"));
    assertTrue(page.contains("onmouseover=\"javascript: if (this.disabled==0) this.className='tslbuttonHov'\""));
    assertTrue(page.contains("<input type=\"checkbox\" name=\"active\" value=\"on\" onchange=\"transmitEvent('save')\">"));
    assertTrue(page.contains("<input type=\"text\" name=\"name\" value=\"\"><span class=\"TslReq\">"));
  }

  @Test
  public void theTagsRenderTheSameEachTime() throws Exception {
    // Two separate requests must render identical button and checkbox tags.
    assertEquals(tags(get("example.do")), tags(get("example.do")));
  }

  /**
   * Joins, in page order, each button or checkbox input tag; [^>]* stops at the first >.
   */
  private static String tags(String page) {
    StringBuilder tags = new StringBuilder();
    Matcher m = Pattern.compile("<input type=\"(button|checkbox)\"[^>]*>").matcher(page);
    while (m.find()) tags.append(m.group());
    return tags.toString();
  }
}
