/*
 * Tests GenPaperServlet against an H2 database rebuilt from ora8.sql before each test. The @Before
 * step sends the servlet's output into page and shares the servlet's own Statement as db. addClass
 * seeds classes and their questions, post submits the form and returns the page, and each test
 * then checks the page text and the tables.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.h2.tools.RunScript;
import org.junit.Before;
import org.junit.Test;

public class GenPaperServletTest {
  GenPaperServlet servlet = new GenPaperServlet();
  HttpServletRequest request = mock(HttpServletRequest.class);
  HttpServletResponse response = mock(HttpServletResponse.class);
  StringWriter page = new StringWriter();
  Statement db;
  int nextQuestion = 1;

  @Before
  public void loadSchema() throws Exception {
    // Anything the servlet prints goes into page, so tests can read it back.
    when(response.getWriter()).thenReturn(new PrintWriter(page));
    //经open_db自己的URL和驱动打开数据库
    assertTrue(servlet.open_db(""));
    db = servlet.stmt;
    // Clears the tables left by earlier tests before the schema script recreates them.
    db.execute("drop all objects");
    RunScript.execute(servlet.conn, Files.newBufferedReader(Paths.get("../src/main/sql/ora8.sql")));
  }

  String post(String classid, String paperNum) throws Exception {
    // Empties the buffer so the returned text holds only this request's answer.
    page.getBuffer().setLength(0);
    when(request.getParameter("classid")).thenReturn(classid);
    when(request.getParameter("paper_num")).thenReturn(paperNum);
    servlet.doPost(request, response);
    // db is re-read because the servlet can close its connection on an error, which
    // answersEachErrorOnThePage checks, and that would leave the old Statement unusable.
    db = servlet.stmt;
    return page.toString();
  }

  void addClass(String classid, int totalques, int questions) throws Exception {
    db.executeUpdate("insert into test_classinfo(classid, totalques) values('" + classid + "', " + totalques + ")");
    for (int q = 1; q <= questions; q++) {
      // nextQuestion runs across classes, so the ids never repeat: c1 gets questions 1 to 5 and c2
      // gets 6 to 9.
      db.executeUpdate("insert into test_question_lib values(" + nextQuestion++ + ", '" + classid + "')");
    }
  }

  @Test
  public void getAsksForPost() throws Exception {
    servlet.doGet(request, response);
    assertTrue(page.toString().contains("请以POST方式提交"));
  }

  @Test
  public void generatesPapersOfDistinctQuestionsOfTheClass() throws Exception {
    addClass("c1", 3, 5);
    addClass("c2", 1, 4);
    // A paper row with id 1000 and paper number 7 exists beforehand. The new papers are expected
    // to be numbered 8 and 9, and the row is kept out of the counts below by its id.
    db.executeUpdate("insert into test_paper_lib values(1000, 7, 1)");

    assertTrue(post("c1", "2").contains("共生成了 2 套试卷"));

    Set<Integer> bank = new HashSet<>();
    ResultSet rs = db.executeQuery("select questionid from test_question_lib where classid='c1'");
    while (rs.next()) {
      bank.add(rs.getInt(1));
    }
    Map<Integer, Set<Integer>> papers = new HashMap<>();
    int rows = 0;
    rs = db.executeQuery("select paper_id, questionid from test_paper_lib where id <> 1000");
    while (rs.next()) {
      rows++;
      papers.computeIfAbsent(rs.getInt(1), k -> new HashSet<>()).add(rs.getInt(2));
    }
    // Two papers of totalques 3 each make 3 × 2 = 6 rows.
    assertEquals(6, rows);
    assertEquals(Set.of(8, 9), papers.keySet());
    for (Set<Integer> questions : papers.values()) {
      assertEquals(3, questions.size());
      // Each paper has 3 different questions, all from c1's ids 1 to 5 and none from c2.
      assertTrue(bank.containsAll(questions));
    }
    rs = db.executeQuery("select totalpaper from test_classinfo where classid='c1'");
    rs.next();
    assertEquals(2, rs.getInt(1));
  }

  @Test
  public void answersEachErrorOnThePage() throws Exception {
    // The class needs 3 questions per paper but has only 2, so no paper can be filled.
    addClass("small", 3, 2);

    String answer = post("small", null);
    assertTrue(answer.contains("请按照正常方式提交数据"));
    assertTrue(answer.contains("<a href=/test/admin/genpaper.jsp>"));

    answer = post("small", "1");
    assertTrue(answer.contains("试题库中试卷不足"));
    assertTrue(answer.contains("班级代号：small"));
    assertTrue(answer.contains("该班级一套试卷中的试题数：3"));
    assertTrue(answer.contains("目前题库中该班级的试题总数：2"));

    // An unknown class id gives the parameter error, and the connection used before it is closed;
    // destroy then closes the current one.
    Connection previous = servlet.conn;
    assertTrue(post("nosuch", "1").contains("设置系统参数错误！"));
    assertTrue(previous.isClosed());
    servlet.destroy();
    assertTrue(servlet.conn.isClosed());
  }
}
