<%@ page contentType="text/html;charset=GBK" pageEncoding="UTF-8" %>
<html><head><title>设置生成试卷的参数</title></head>
<body><center>
<form method="post" action="/test/admin/GenPaperServlet">
班级代号：<input type="text" name="classid"><br>
生成试卷套数：<input type="text" name="paper_num"><br>
<input type="submit" value="生成试卷">
</form>
</center></body></html>
