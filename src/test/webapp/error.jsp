<html><body>Error: ${requestScope['javax.servlet.error.exception']}</body></html>
