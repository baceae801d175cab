package standin;

/**
 * Stand-in (not the real product) for the Oracle server that GenPaperServlet connects to
 * (jdbc:oracle:thin:@localhost:1521:ora8, scott/tiger). Registered through
 * META-INF/services/java.sql.Driver; the real ojdbc11 driver is registered first by
 * open_db and tried first, and only when no Oracle server answers does DriverManager come here:
 * jdbc:oracle:thin:...:SID opens the H2 database ./SID in Oracle mode.
 */
public class OracleServerStandIn extends H2StandIn {
  static {
    register(new OracleServerStandIn());
  }

  public OracleServerStandIn() {
    // Opens a local H2 file, not an Oracle server.
    super("jdbc:oracle:thin:", "MODE=Oracle;AUTO_SERVER=TRUE");
  }
}
