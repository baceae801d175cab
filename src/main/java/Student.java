/*
 * Holds one student's name and age and moves them to and from a RandomAccessFile as a fixed
 * 20-byte record: NAME_LEN chars of two bytes each, then a 4-byte int. writeData writes at the
 * file pointer, and to read a record back readName must be called before readAge.
 */
import java.io.IOException;
import java.io.RandomAccessFile;

//学生基本信息，供RAFDemo使用
//每条记录定长：姓名NAME_LEN个字符（不足的补齐）+ 年龄(int)

public class Student
{
	static final int NAME_LEN = 8;	//姓名所占的字符数
	String name = "";
	int age = 0;

	public Student()
	{
	}

	public Student(String name, int age)
	{
		this.name = name;
		this.age = age;
	}

	//在文件的当前位置写入一条记录
	public void writeData(RandomAccessFile raf) throws IOException
	{
		StringBuffer buf = new StringBuffer(name);
		buf.setLength(NAME_LEN);
		raf.writeChars(buf.toString());
		raf.writeInt(age);
	}

	//读取姓名，去掉补齐的字符
	public String readName(RandomAccessFile raf) throws IOException
	{
		char[] chars = new char[NAME_LEN];
		for (int i = 0; i < NAME_LEN; i++)
		{
			chars[i] = raf.readChar();
		}
		name = new String(chars).trim();
		return name;
	}

	//读取年龄
	public int readAge(RandomAccessFile raf) throws IOException
	{
		age = raf.readInt();
		return age;
	}
}
