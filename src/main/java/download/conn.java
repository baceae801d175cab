package download;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class conn {
  String sDBDriver = "sun.jdbc.odbc.JdbcOdbcDriver";
  String sConnStr = "jdbc:odbc:download";
  Connection connect = null;
  ResultSet rs = null;
  public conn() {
    try{
      Class.forName(sDBDriver);
    }
    catch (java.lang.ClassNotFoundException e) {
        System.err.println(e.getMessage());
    }
  }
  public ResultSet executeQuery(String sql){
    try{
      connect = DriverManager.getConnection(sConnStr);
      Statement stmt=connect.createStatement(ResultSet.TYPE_FORWARD_ONLY,ResultSet.CONCUR_READ_ONLY);
      rs=stmt.executeQuery(sql);
    }
    catch (SQLException ex) {
      System.err.println(ex.getMessage());
    }
    return rs;
  } 
  public int executeUpdate(String sql){
    int i=0;
    try{
      connect = DriverManager.getConnection(sConnStr);
      Statement stmt=connect.createStatement();
      i=stmt.executeUpdate(sql);
    }
    catch (SQLException ex) {
      System.err.println(ex.getMessage());
    }
    return i;
  }
}
