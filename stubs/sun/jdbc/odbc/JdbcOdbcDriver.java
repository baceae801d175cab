package sun.jdbc.odbc;

import standin.H2StandIn;

/**
 * Stand-in (not the real product) for the JDBC-ODBC bridge, gone from the JDK since Java 8, and
 * its ODBC data source: download.conn loads it with Class.forName, and jdbc:odbc:DSN opens the
 * H2 database ./DSN.
 */
public class JdbcOdbcDriver extends H2StandIn {
  static {
    register(new JdbcOdbcDriver());
  }

  public JdbcOdbcDriver() {
    // Opens a local H2 file, not an ODBC source.
    super("jdbc:odbc:", "AUTO_SERVER=TRUE");
  }
}
