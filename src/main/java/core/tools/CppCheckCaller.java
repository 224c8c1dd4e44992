/*
 * Runs cppcheck with XML output on every .c and .h file under each project folder in the
 * combinatorial directory. Each reported error line is parsed into a Warning, and all collected
 * warnings are written to an Excel sheet. For each project, main sets the static PROJECT_NAME,
 * resets the progress counter, counts the files and then checks them recursively. checkProject
 * appends to the shared bugs list, which main reads only after every project is done.
 */
package core.tools;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import model.Warning;

/**
 * This class queries cppcheck static analysis to discover possible bugs
 */

public class CppCheckCaller
{
	/**
	 * The path is relative to the working directory; checkProject also strips user.dir plus this
	 * folder from reported paths, so both must agree.
	 */
	private static final String PROJECT_PATH = "combinatorial";
	
	private static String PROJECT_NAME;	
	private int totalNumberOfFiles=0;
	private int currentFile=0;
	
	public List<Warning> bugs;

	public CppCheckCaller() throws IOException 
	{
		bugs = new ArrayList<Warning>();
	}

	public static void main(String args[]) throws IOException, RowsExceededException, WriteException
	{
		CppCheckCaller checker = new CppCheckCaller();
		
		File[] projects = new File(PROJECT_PATH).listFiles();
		for (File project : projects)
		{
			if (! project.getName().startsWith("."))
			{
				PROJECT_NAME = project.getName();
				checker.setCurrentFile(0);
				checker.totalNumberOfFiles = 0;
				checker.getNumberOfFiles(project);
				checker.checkProject(project);
			}
		}
		
		// Writes one row per warning, starting at row 0 with no header: project, algorithm, file,
		// line, id and message in columns 0 to 5.
		int lineNumber=0;
		File xlsfile = new File("results-warnings-random.xls");
		WorkbookSettings wbSettings = new WorkbookSettings();
		wbSettings.setLocale(new Locale("en", "EN"));
		WritableWorkbook workbook = Workbook.createWorkbook(xlsfile, wbSettings);
		WritableSheet excelSheet = workbook.createSheet("bugs", 0);
		excelSheet = workbook.getSheet(0);
		
		for (Warning bug : checker.bugs)
		{
		  Label label;
		  label = new Label(0, lineNumber, bug.getProject()); 
		  excelSheet.addCell(label);
		  label = new Label(1, lineNumber, bug.getAlgorithm());
		  excelSheet.addCell(label);
		  label = new Label(2, lineNumber, bug.getFile());
		  excelSheet.addCell(label);
		  label = new Label(3, lineNumber, bug.getLine());
		  excelSheet.addCell(label);
		  label = new Label(4, lineNumber, bug.getId());
		  excelSheet.addCell(label);
		  label = new Label(5, lineNumber, bug.getMsg());
		  excelSheet.addCell(label);
		  lineNumber++;
		}
		
		// Nothing reaches the .xls file until write is called; close then releases the workbook.
		workbook.write(); 
		workbook.close();  
		
		
	}

	public void checkProject(File path) throws RowsExceededException, WriteException
	{
		if (path.isDirectory())
		{
			for (File file : path.listFiles())
				checkProject(file);
		}
		else
		{
			if (path.getName().endsWith(".c") || path.getName().endsWith(".h"))
			{
				try 
				{
					currentFile++;
					System.out.println("Checking project " + PROJECT_NAME + " - "  + path.getName() + " | file ("+ currentFile + "/" + totalNumberOfFiles + ") : " + path.getName());
					// Standard error is merged into the stream that is read because cppcheck
					// writes its --xml report there.
					Process proc = new ProcessBuilder("cppcheck", "--xml", path.getAbsolutePath()).redirectErrorStream(true).start();
					BufferedReader stdInput = new BufferedReader(new InputStreamReader(proc.getInputStream()));
					
					String s = null;
		            while ((s = stdInput.readLine()) != null) 
		            {
		            	s = s.trim();
		            	if (s.startsWith("<error file"))
		            	{	
		            		// The greedy match runs from the first to the last double quote on the
		            		// line, so the group holds every attribute from the file value to the
		            		// end of the message.
		            		Pattern pattern = Pattern.compile("\"([^']*)\"");
		            		Matcher matcher = pattern.matcher(s);
		            		
		            		String line = "";
		            		String id = "";
		            		String msg = "";
		            		String file = "";
		            		String algorithm = "";
		            		String project = "";
		            		
		            		// Fields below are taken by position after quotes are removed and the
		            		// text is split on spaces. This assumes the attribute order file,
		            		// line, id, severity, msg and paths without spaces.
		            		if (matcher.find())
		            		{	
		            			// File
		            			file = matcher.group().replace("file=\"", "").replace("\"","").split((" "))[0];
		            			// Expects a project/algorithm/file layout under the scan root. For
		            			// example, <user.dir>/combinatorial/libx/random/src/a.c gives
		            			// project libx, algorithm random and file src/a.c.
		            			file = file.replace(System.getProperty("user.dir") + "/" + PROJECT_PATH + "/", "");
		            			
		            			// Project
		            			project = file.split("/")[0];
		            			
		            			// Algorithm
		            			file = file.replace(project + "/", "");
		            			algorithm = file.split("/")[0];
		            			
		            			// File
		            			file = file.replace(algorithm + "/", "");
		            			
		            			// Line
		            			line = matcher.group().replace("line=\"", "").replace("\"","").split((" "))[1];
		            				            			
		            			// Id
		            			id = matcher.group().replace("id=\"", "").replace("\"","").split((" "))[2];
		            			
		            			// Msg
		            			msg = matcher.group().split("msg=")[1];
		            			msg = msg.replace("\"", "");
		            			
		            		}
		            		
		            		// When no quoted text is found, the Warning is still built with every
		            		// field empty.
		            		Warning bug = new Warning();
		            		bug.setFile(file);
		            		bug.setLine(line);
		            		bug.setId(id);
		            		bug.setMsg(msg);
		            		bug.setAlgorithm(algorithm);
		            		bug.setProject(project);
		            		
		            		// Repeats are skipped through List.contains, which relies on Warning's
		            		// equals.
		            		if (! bugs.contains(bug))
		            			this.bugs.add(bug);
		            	}
		            }
		            stdInput.close();
		            proc.destroy();
				} 
				catch (IOException e) 
				{
					// A failure to start or read cppcheck is logged, and the scan moves on to the
					// next file.
					System.out.println("Error analyzing file + " + path.getAbsolutePath() + "...");
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Uses the same .c/.h filter as checkProject, so the progress total counts the files that get
	 * checked.
	 */
	public void getNumberOfFiles(File path) throws IOException
	{
		if (path.isDirectory())
		{
			for (File file : path.listFiles())
				getNumberOfFiles(file);
		}
		else
		{
			if (path.getName().endsWith(".c") || path.getName().endsWith(".h"))
				this.totalNumberOfFiles++;
		}
	}
	
	public void setCurrentFile(int currentFile) 
	{
		this.currentFile = currentFile;
	}
	
	@Override
	protected void finalize() throws Throwable {
		super.finalize();
	}
}
