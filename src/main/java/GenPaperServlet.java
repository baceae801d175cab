/*
 * Generates exam papers for one class when a POST brings classid and paper_num. It opens an Oracle
 * connection and counts the class's questions in test_question_lib. It reads the per-paper
 * question count from test_classinfo and checks that the bank is large enough. It then inserts
 * randomly chosen questions for each paper into test_paper_lib and adds the number of papers to
 * the class's totalpaper. The connection, statement, result set and counters live in instance
 * fields, so each step reads what the previous one stored and the steps must run in this order;
 * doPost is synchronized because one servlet instance serves all requests.
 */
import java.io.IOException;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.jdbc.driver.OracleDriver;

public class GenPaperServlet extends HttpServlet {
  /**
   * Reassigned on every POST and read by the helper methods; conn stays open after the request
   * until the next open_db or destroy closes it.
   */
  Connection conn =null;
  Statement stmt=null;
  ResultSet rs=null;
  int total_question_num = 0;		//题库中题目总数
  int total_question_in_paper = 0;	//一套试卷中包含的题目数
  int total_paper_num = 0;			//一次生成的试卷套数
  String curr_classid="";			//班级代号

  /**处理以GET方式提交的请求
   */
  public void doGet(HttpServletRequest request, HttpServletResponse response)
                      throws ServletException, IOException {

    //设置response的参数，包括contentType,字符集编码等
    //具体请参考相关的API文档

    response.setContentType("text/html;charset=GBK");
    PrintWriter out = response.getWriter();

    // A GET does no work and only asks the client to submit by POST.
    out.println("<html><head></head><body><center>");
    out.println("请以POST方式提交");
    out.println("</center></body></html>");

    out.close();
  }
  /**处理以POST方式提交的请求
  */
  public synchronized void doPost(HttpServletRequest request, HttpServletResponse response)
                      throws ServletException, IOException {

    //设置response的参数，包括contentType,字符集编码等
    //具体请参考相关的API文档

    response.setContentType("text/html;charset=GBK");
    PrintWriter out = response.getWriter();

	//获得相关的参数
    String tmp_classid = request.getParameter("classid");
    // paper_num must be an integer string, otherwise the parseInt below throws
    // NumberFormatException out of doPost.
    String tmp_paper_num = request.getParameter("paper_num");

    //若参数不全（例如直接请求本网页），则出错
    if ((tmp_classid == null) || (tmp_paper_num == null))
    {
    	out.println("<center>");
    	out.println("请按照正常方式提交数据<br>");
    	out.println("<a href=/test/admin/genpaper.jsp>单击这里设置生成试卷的参数</a>");
    	out.println("</center>");
    	return;
    }

	//获得相关参数
    total_paper_num = Integer.parseInt(tmp_paper_num);
	curr_classid = tmp_classid;

	// Each step below ends the request with a message on failure, so later steps can rely on the
	// fields that earlier steps set.
	if (open_db(curr_classid) == false)
	{
		//打开数据库失败
		out.println("打开数据库错误！");
		return;
	}

	if (setParams(curr_classid) == false)
	{
		out.println("设置系统参数错误！");
		return;
	}

	// Equal counts pass, e.g. 20 questions in the bank and 20 per paper, in which case every paper
	// uses each question exactly once.
	if (verify_QuestionLib() == false)
	{
		out.println("试题库中试卷不足，请增加新的试题！" );
		out.println("班级代号：" + curr_classid);
		out.println("该班级一套试卷中的试题数：" + total_question_in_paper);
		out.println("目前题库中该班级的试题总数：" + total_question_num);
		return;
	}

	//生成试卷
	int actual_paper_num = genPaper(total_paper_num, curr_classid);
	// genPaper returns the requested count on success, so a request for 0 papers also ends here.
	if ( actual_paper_num == 0)
	{
		out.println("生成试卷操作失败！");
		return;
	}

	//更新相关表
	if ( updateOtherTable(actual_paper_num,curr_classid) == false )
	{
		out.println("更新相关表操作失败！");
		return;
	}

	//至此,试卷已生成完全，提示生成试卷的结果
	out.println("<center>");
	out.println("动态组卷成功！<br>");
	out.println("共生成了 " + actual_paper_num + " 套试卷<br>");
	out.println("<a href=/test/admin/genpaper.jsp>单击这里设置生成试卷的参数</a>");
	out.println("</center>");
  }

  public boolean open_db(String inputclass)
  {
	try
	{
		new OracleDriver();
		//关闭上次请求打开的连接
		if (conn != null) conn.close();
		conn = DriverManager.getConnection("jdbc:oracle:thin:@localhost:1521:ora8", "scott", "tiger");
		//create statement
		stmt = conn.createStatement();
        return true;
	}
	catch(Exception e)
	{
		return false;
	}
  }

  //servlet卸载时关闭最后打开的连接
  public void destroy()
  {
	try
	{
		if (conn != null) conn.close();
	}
	catch(Exception e)
	{
	}
  }

  public boolean setParams(String inputclass)
  {
	String q = "";
	try
	{
		//读取当前试题库中的该班级的试题总数
		q = "select count(questionid) as countquestionid ";
		q = q + " from test_question_lib ";
		q = q + "where classid=?";
		PreparedStatement ps = conn.prepareStatement(q);
		ps.setString(1, inputclass);
		rs = ps.executeQuery();
		// A count query returns exactly one row, so the result of next() is not checked.
		rs.next();
		total_question_num = rs.getInt("countquestionid");

		//读取该班级一份试卷包含的题目数
		q = "select totalques from test_classinfo ";
	 	q = q + "where classid=?";
		ps = conn.prepareStatement(q);
		ps.setString(1, inputclass);
		rs = ps.executeQuery();
		// If the class has no test_classinfo row, next() is false and getInt throws, so the method
		// returns false.
		rs.next();
		total_question_in_paper = rs.getInt("totalques");
		return true;
	}
	catch(Exception e)
	{
		return false;
	}
  }

  public boolean verify_QuestionLib()
  {
	if ( total_question_num >= total_question_in_paper )
	{
		return true;
	}
	else
	{
		return false;
	}
  }

  //更新与试卷生成相关的表
  public boolean updateOtherTable(int actual_paper_num, String inputclass)
  {
	String q = "";

	//更新test_classinfo表，增加该班级的试卷总数
	q = "update test_classinfo ";
	q = q + "set totalpaper=totalpaper+" + actual_paper_num;
	q = q + " where classid=?" ;
	try
	{
		//执行更新动作
		PreparedStatement ps = conn.prepareStatement(q);
		ps.setString(1, inputclass);
		// The update counts as done only when exactly one class row changed; zero or several
		// changed rows both return false.
		int count = ps.executeUpdate();

		//检查更新动作是否有效
		if ( count == 1 )
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	catch(Exception e)
	{
		return false;
	}
  }

  //生成试卷
  public int genPaper(int paper_num, String inputclass)
  {
	int i=0, iq=0, j=0, n=0;
	int paper_id = 0;
	String q = "";
	int k_i[] = null;
	int k_n = 0;
	int k = 0;
	int p = 0, p_question_id = 0;

	try
	{
		//生成试卷的套数
		n = paper_num;
		// Sized from the count read in setParams; the loop below fills it in query order.
		k_i = new int[total_question_num];
		iq = total_question_in_paper;
		k_n = 0;

		//读取题库中已存在试卷的最大paperid
		q = "select max(paper_id) as max_paper_id from test_paper_lib";
		rs = stmt.executeQuery(q);
		rs.next();
		// max() over an empty table is NULL, which getInt reads as 0, so the first paper id is
		// then 1.
		paper_id = rs.getInt("max_paper_id") + 1;

		//从题库中获得全部的指定班级的questionid
		q = "select questionid from test_question_lib ";
		q = q + "where classid=?";
		PreparedStatement ps = conn.prepareStatement(q);
		ps.setString(1, inputclass);
		rs = ps.executeQuery();
		while(rs.next())
		{
			//将结果放到数组k_i[]中
			k_i[k_n++] = rs.getInt("questionid");
		}

		for(i=0; i<n; i++)
		{
			// k resets to the whole bank for every paper, so questions are unique within one paper
			// but may repeat across papers.
			k = k_i.length;

			//一套试卷中含有iq道试题
			for(j=0; j<iq; j++)
			{
				//随机选出试题
				p = (int)Math.floor( Math.random()*k );

				//插入该套试卷的试题记录
				q = "insert into test_paper_lib values(";
				//第一列取序列test_seq_paper的nextval
				q = q + "test_seq_paper.nextval,";
				q = q + paper_id + ",";
				q = q + k_i[p] + ")";
				stmt.executeUpdate(q);

				//将选中的试题换到末尾，本套试卷中不再重复选取
				p_question_id = k_i[k-1];
				// Swapping the pick to position k-1 and shrinking k keeps the unused ids in
				// k_i[0..k-1]; e.g. with k=5 and p=1, k_i[1] and k_i[4] swap and the next pick
				// comes from the first 4.
				k_i[k-1]= k_i[p];
				k_i[p] = p_question_id;
				k--;
			}

			paper_id++;
		}

		// Any exception, including one partway through the inserts, yields 0; rows already
		// inserted are not removed here.
		return n;
	}
	catch(Exception e)
	{
		return 0;
	}
  }
}
