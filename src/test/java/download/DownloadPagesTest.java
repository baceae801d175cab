/*
 * Tests download.conn and RsToGbk against the database that conn opens. Before each test the
 * tables are dropped, download.sql is run again, and five rows with ids 1 to 5 are added. The
 * tests then check the paged HTML from ShowOnePage and Xtwh, how stored markup is escaped, and how
 * many connections conn keeps open.
 */
package download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.h2.tools.RunScript;
import org.junit.Before;
import org.junit.Test;

public class DownloadPagesTest {
  conn db = new conn();
  RsToGbk gbk = new RsToGbk();

  @Before
  public void loadSchema() throws Exception {
    db.executeUpdate("drop all objects");
    // The script gets its own connection on conn's URL, and try-with-resources closes it.
    try (Connection c = DriverManager.getConnection(db.sConnStr)) {
      RunScript.execute(c, Files.newBufferedReader(Paths.get("../src/main/sql/download.sql")));
    }
    for (int id = 1; id <= 5; id++) {
      // Row id gets name "soft" + id, value id × 10 and date 2024-01-0id, so each row is easy to
      // find in the HTML.
      assertEquals(1, db.executeUpdate("insert into download values(" + id + ", 'soft" + id + "', '***', "
          + id * 10 + ", date '2024-01-0" + id + "', 'note" + id + "')"));
    }
  }

  @Test
  public void showOnePageHoldsOnlyThatPage() {
    // Both paging arguments are 2, so out of ids 1 to 5 only rows 3 and 4 may appear.
    String html = gbk.ShowOnePage(db.executeQuery("select * from download order by id"), 2, 2);
    for (int id = 3; id <= 4; id++) {
      assertTrue(html.contains(">soft" + id + "</a>"));
      assertTrue(html.contains("<B>" + id * 10 + "</B>"));
      assertTrue(html.contains("2024-01-0" + id));
    }
    for (int id : new int[] {1, 2, 5}) {
      assertFalse(html.contains("soft" + id));
    }
  }

  @Test
  public void xtwhNamesEachRecordsButtonsByItsId() {
    // The arguments 1 and 5 cover one page of five rows, so every record's three buttons must be
    // present.
    String html = gbk.Xtwh(db.executeQuery("select * from download order by id"), 1, 5);
    for (int id = 1; id <= 5; id++) {
      assertTrue(html.contains("name=add" + id + " value=增加"));
      assertTrue(html.contains("name=cha" + id + " value=修改"));
      assertTrue(html.contains("name=del" + id + " value=删除"));
    }
  }

  @Test
  public void storedMarkupIsWrittenAsText() {
    // Puts the characters <, > and & into three shown columns; both renderers must write them as
    // entities.
    db.executeUpdate("update download set showname='a<b>', hot='&', softnote='<script>x</script>' where id=1");
    for (String html : new String[] {gbk.ShowOnePage(db.executeQuery("select * from download order by id"), 1, 1),
        gbk.Xtwh(db.executeQuery("select * from download order by id"), 1, 1)}) {
      assertTrue(html.contains(">a&lt;b&gt;</a>"));
      assertTrue(html.contains(">&amp;</font>"));
      assertTrue(html.contains(">&lt;script&gt;x&lt;/script&gt;</TD>"));
    }
  }

  @Test
  public void onlyTheLastQueryKeepsItsConnection() throws Exception {
    // Keeps the connection behind the first query so it can be checked after the next query runs.
    Connection first = db.executeQuery("select * from download").getStatement().getConnection();
    // sessions() runs a second query, which is expected to close the first query's connection, and
    // the update must not raise the session count.
    int open = sessions();
    assertTrue(first.isClosed());
    assertEquals(1, db.executeUpdate("update download set hits=0 where id=1"));
    assertEquals(open, sessions());
  }

  int sessions() throws SQLException {
    // H2's information_schema.sessions lists every open session, so the count shows how many
    // connections are still held.
    ResultSet rs = db.executeQuery("select count(*) from information_schema.sessions");
    rs.next();
    return rs.getInt(1);
  }
}
