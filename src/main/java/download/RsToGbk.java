/*
 * Renders result-set rows as HTML tables for a download listing. ShowOnePage and Xtwh move the
 * cursor to the first row of a page and then render up to number rows, through RsToGbook for plain
 * browsing or Xtwh2 for a maintenance form with add, change and delete buttons. Text columns pass
 * through HtmlEncode. SQL errors are swallowed, so a failing row yields whatever HTML was built
 * before the error.
 */
package download;

import java.sql.ResultSet;
import java.sql.SQLException;

public class RsToGbk{
  public String ShowOnePage(ResultSet rs2,int page,int number){
    String rstogbk2="";
    // The cursor starts before row 1, so calling next() first_record times lands on that row; e.g.
    // page 3 with number 10 gives 21 calls and row 21.
    int first_record=(page - 1) * number+1;
    int i=1;
    while(i<=first_record){
      try{
        rs2.next(); //将指针移到本页第一条记录
      }
      catch(Exception e){}
      i=i+1;
    }
    i=1;
    //只浏览时使用此方法
    while(i<=number){
      rstogbk2=rstogbk2+RsToGbook(rs2);
      i=i+1;
      try{
        if(!rs2.next())break;
      }
      catch(Exception e){}
    }
    return rstogbk2;
  }
  public String RsToGbook(ResultSet rs2){
    String rstogbk2="";
    try{
     rstogbk2 += "<hr color=#f0000 width='95%'>";
     rstogbk2 += "<Center><TABLE BORDER=1 WIDTH='95%'>";
     rstogbk2 += "<TR><TD BGCOLOR=#00FFFF Width='15%'>软件名称:</TD><TD><a href='openfile.jsp?id="+rs2.getInt("id")+"' target='dispwin'>"+HtmlEncode(rs2.getString("showname"))+"</a></TD>";
     rstogbk2 += "<TD BGCOLOR=#00FFFF Width='14%'>星级评定：</TD><TD Width='21%'><Font color=#ff0000>"+HtmlEncode(rs2.getString("hot"))+"</font></TD>";
     rstogbk2 += "<TR><TD BGCOLOR=#00FFFF Width='15%'>下载次数：</TD><TD><Font color=#ff0000><B>"+rs2.getInt("hits")+"</B></Font></TD>";
     rstogbk2 += "<TD BGCOLOR=#00FFFF>加入时间：</TD><TD>"+rs2.getDate("dateandtime").toString()+"</TD></TR>";
     rstogbk2 += "<TR><TD  BGCOLOR=#00FFFF Width='15%'>软件介绍：</TD>";
     String softnote =rs2.getString("softnote");
     rstogbk2 += "<TD COLSPAN=3>"+HtmlEncode(softnote)+"</TD></TR>";
     
     rstogbk2 += "</TABLE></Center>";
   }catch(SQLException exc){
   }
   return rstogbk2;
 }

 //把存入的文字中的HTML特殊字符转义后再写入网页
 String HtmlEncode(String s){
   // & is replaced first so that the entities added by the later replacements are not escaped
   // again; a null value becomes the text null.
   return String.valueOf(s).replace("&","&amp;").replace("<","&lt;").replace(">","&gt;").replace("\"","&quot;").replace("'","&#39;");
 }
 
 public String Xtwh2(ResultSet rs2){
    String rstogbk2="";
    int iid=0;
    try{
      // iid stays 0 if the id column cannot be read.
      iid= rs2.getInt("id");
    }catch(SQLException exc){} 
    try{
    rstogbk2 += "<hr color=#f0000 width='95%'>";
    rstogbk2 += "<form name='myform' action='oper.jsp'>";
    rstogbk2 += "<Center><TABLE BORDER=1 WIDTH='95%'>";    
    // Each button name joins the action and the row id, e.g. del7, so the submitted parameter name
    // carries both which action and which record.
    rstogbk2 += "<TR><TD align=center><Input type=submit name=add"+iid+" value=增加></TD>";
    rstogbk2 += "<TD align=center><Input type=submit name=cha"+iid+" value=修改></TD>";
    rstogbk2 += "<TD colspan=2 align=center><Input type=submit name=del"+iid+" value=删除></TD></TR>";
    rstogbk2 += "<TR><TD BGCOLOR=#00FFFF Width='15%'>软件名称:</TD><TD><A href='openfile.jsp?id="+iid+"' target=newwin>"+HtmlEncode(rs2.getString("showname"))+"</a></TD>";
     rstogbk2 += "<TD BGCOLOR=#00FFFF Width='14%'>星级评定：</TD><TD Width='21%'><Font color=#ff0000>"+HtmlEncode(rs2.getString("hot"))+"</font></TD>";
     rstogbk2 += "<TR><TD BGCOLOR=#00FFFF Width='15%'>下载次数：</TD><TD><Font color=#ff0000><B>"+rs2.getInt("hits")+"</B></Font></TD>";
     rstogbk2 += "<TD BGCOLOR=#00FFFF>加入时间：</TD><TD>"+rs2.getDate("dateandtime").toString()+"</TD></TR>";
     rstogbk2 += "<TR><TD  BGCOLOR=#00FFFF Width='15%'>软件介绍：</TD>";
     String softnote =rs2.getString("softnote");
     rstogbk2 += "<TD COLSPAN=3>"+HtmlEncode(softnote)+"</TD></TR>";
     rstogbk2 += "</TABLE></Center>";
    rstogbk2 += "</form>";
       
   }catch(SQLException exc){
   }
   return rstogbk2;
 }
    
  public String Xtwh(ResultSet rs2,int page,int number){
    String rstogbk2="";
    int first_record=(page - 1) * number+1;
    int i=1;
    while(i<=first_record){
      try{
        rs2.next(); //将指针移到本页第一条记录
      }
      catch(Exception e){}
      i=i+1;
    }
    i=1;
    //带增加、修改、删除按钮的维护页面
    while(i<=number){
      rstogbk2=rstogbk2+Xtwh2(rs2);
      i=i+1;
      try{
        if(!rs2.next())break;
      }
      catch(Exception e){}
    }
    return rstogbk2;
  }
}
