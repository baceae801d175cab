/*
 * Runs RAFDemo.main while System.out is captured as UTF-8, and checks that it prints three
 * students' names and ages in order.
 */
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class RAFDemoTest {
  @Test
  public void writesThreeStudentsAndReadsThemBack() throws Exception {
    PrintStream console = System.out;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    System.setOut(new PrintStream(printed, true, "UTF-8"));
    try {
      RAFDemo.main(new String[0]);
    } finally {
      // Restored in finally so a failing run does not leave later tests printing into the buffer.
      System.setOut(console);
    }
    // The trailing "" adds the final line separator after the last line.
    assertEquals(String.join(System.lineSeparator(),
        "the name is zhangtao", "the age is 18",
        "the name is liqiang", "the age is 16",
        "the name is wanglong", "the age is 17", ""), printed.toString("UTF-8"));
  }
}
