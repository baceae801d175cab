package standin;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

/**
 * Stand-in (not the real product): the common part of the drivers in stubs/ that stand for a
 * database server which can't be had here. A URL beginning with the prefix opens, through H2,
 * the database ./NAME, NAME being the text after the URL's last ':'; user and password pass through.
 */
public abstract class H2StandIn extends org.h2.Driver {
  private final String prefix;
  private final String options;

  protected H2StandIn(String prefix, String options) {
    this.prefix = prefix;
    this.options = options;
  }

  /** Registers a stand-in with DriverManager, as a driver does when its class is loaded. */
  protected static void register(H2StandIn driver) {
    try {
      DriverManager.registerDriver(driver);
    } catch (SQLException e) {
      throw new ExceptionInInitializerError(e);
    }
  }

  public boolean acceptsURL(String url) {
    return url != null && url.startsWith(prefix);
  }

  public Connection connect(String url, Properties info) throws SQLException {
    if (!acceptsURL(url)) {
      return null;
    }
    // Host and port are ignored here, unlike the real drivers, which connect to them.
    return super.connect("jdbc:h2:./" + url.substring(url.lastIndexOf(':') + 1) + ";" + options, info);
  }
}
