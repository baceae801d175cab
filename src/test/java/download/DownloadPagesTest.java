package download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.h2.tools.RunScript;
import org.junit.Before;
import org.junit.Test;

public class DownloadPagesTest {
  conn db = new conn();
  RsToGbk gbk = new RsToGbk();

  @Before
  public void loadSchema() throws Exception {
    db.executeUpdate("drop all objects");
    RunScript.execute(db.connect, Files.newBufferedReader(Paths.get("../src/main/sql/download.sql")));
    for (int id = 1; id <= 5; id++) {
      assertEquals(1, db.executeUpdate("insert into download values(" + id + ", 'soft" + id + "', '***', "
          + id * 10 + ", date '2024-01-0" + id + "', 'note" + id + "')"));
    }
  }

  @Test
  public void showOnePageHoldsOnlyThatPage() {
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
    String html = gbk.Xtwh(db.executeQuery("select * from download order by id"), 1, 5);
    for (int id = 1; id <= 5; id++) {
      assertTrue(html.contains("name=add" + id + " value=增加"));
      assertTrue(html.contains("name=cha" + id + " value=修改"));
      assertTrue(html.contains("name=del" + id + " value=删除"));
    }
  }
}
