/*
 * Wraps the JDBC-ODBC bridge for the download data source: the constructor loads the driver,
 * executeQuery opens a fresh connection on each call after closing the previous one, and
 * executeUpdate uses its own connection that is closed in finally.
 */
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
      // Closing the previous connection ends any ResultSet returned by the last call, so callers
      // must finish reading before querying again; on SQLException the old rs field is returned,
      // null before any success.
      if(connect!=null) connect.close(); //关闭上次查询的连接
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
    Connection connect = null; //更新用自己的连接，用完即关
    try{
      connect = DriverManager.getConnection(sConnStr);
      Statement stmt=connect.createStatement();
      i=stmt.executeUpdate(sql);
    }
    catch (SQLException ex) {
      System.err.println(ex.getMessage());
    }
    finally {
      try{
        if(connect!=null) connect.close();
      }
      catch (SQLException ex) {}
    }
    // The affected row count, or 0 when the update failed.
    return i;
  }
}
