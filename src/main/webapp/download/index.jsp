<%@ page contentType="text/html;charset=GBK" pageEncoding="UTF-8" %>
<jsp:useBean id="db" class="download.conn" scope="page"/>
<jsp:useBean id="gbk" class="download.RsToGbk" scope="page"/>
<%
  String p = request.getParameter("page");
  int pageNo = (p == null) ? 1 : Integer.parseInt(p);
%>
<html><head><title>软件下载</title></head>
<body>
<%
  java.sql.ResultSet rs = db.executeQuery("select * from download order by id");
%>
<%= gbk.ShowOnePage(rs, pageNo, 10) %>
<% rs.getStatement().getConnection().close(); //页面写完即关闭查询的连接 %>
</body></html>
