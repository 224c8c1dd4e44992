/*
 * Helpers for the tests, which run each program through its main in Surefire's working folder
 * (target/work) and share it: each test first deletes the folders it fills.
 */
package core;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import org.apache.commons.io.FileUtils;

public class WorkingFolder {

	public interface Program {
		void run() throws Exception;
	}

	public static void clean(String... folders) throws IOException {
		for (String folder : folders) {
			FileUtils.deleteDirectory(new File(folder));
		}
	}

	public static void write(String path, String text) throws IOException {
		FileUtils.writeStringToFile(new File(path), text, "UTF-8");
	}

	public static String read(String path) throws IOException {
		return FileUtils.readFileToString(new File(path), "UTF-8");
	}

	/** What the program prints to standard output. */
	public static String output(Program program) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			program.run();
		} finally {
			System.setOut(out);
		}
		return printed.toString("UTF-8");
	}

	/** Writes an .xls file whose first sheet holds the given rows, from row 0. */
	public static void sheet(String path, String[]... rows) throws Exception {
		new File(path).getAbsoluteFile().getParentFile().mkdirs();
		WritableWorkbook workbook = Workbook.createWorkbook(new File(path));
		WritableSheet sheet = workbook.createSheet("warnings", 0);
		for (int row = 0; row < rows.length; row++) {
			for (int column = 0; column < rows[row].length; column++) {
				sheet.addCell(new Label(column, row, rows[row][column]));
			}
		}
		workbook.write();
		workbook.close();
	}
}
