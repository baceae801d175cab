/*
 * Writes three Student records into student.dat through one RandomAccessFile, seeks back to the
 * start and reads records until the file pointer reaches the file length, printing each name and
 * age; mode rw does not truncate an existing file, so any longer earlier content is read too.
 */
import java.io.File;
import java.io.RandomAccessFile;

//RandomAccessFile的简单使用
//存储学生基本信息

public class RAFDemo 
{
	public static void main(String[] args)
	{
		//以当前程序运行的路径新建一个student.dat的文件
		File file = new File("student.dat");

		try
		{
			//随机存取文件，可以对随机任何位置的字节进行读取或者写入
			RandomAccessFile raf = new RandomAccessFile(file,"rw");

			//写入3个学生的信息
			Student s1 = new Student("zhangtao",18);
			s1.writeData(raf);

			Student s2 = new Student("liqiang",16);
			s2.writeData(raf);

			Student s3 = new Student("wanglong",17);
			s3.writeData(raf);

			//把指针移到文件的起始位置
			raf.seek(0);

			//读取全部的信息
			while(raf.getFilePointer()<raf.length())
			{
				Student s = new Student();
				String name = s.readName(raf);
				int age = s.readAge(raf);
				System.out.println("the name is " + name);
				System.out.println("the age is " + age);
			}
		}
		catch(Exception e)
		{
			System.out.println("have a error");
		}
	}
}
