package core.tools;

import static core.WorkingFolder.*;
import static org.junit.Assert.*;

import java.io.File;
import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;

import org.junit.Test;

public class CppCheckCallerTest {

	@Test
	public void writesEachFindingOfCppcheckOnce() throws Exception {
		clean("combinatorial");
		write("combinatorial/p1/random/a.c-1.c", "#define A\n\n\nint f(void)\n{\n\tint x;\n\treturn x;\n}\n");
		write("combinatorial/p2/random/src/b.c-2.c", "#undef B\n\n\nvoid g(void)\n{\n\tint *p = 0;\n\t*p = 1;\n}\n");

		String printed = output(() -> CppCheckCaller.main(new String[0]));

		// Each project counts its own files for the progress total.
		assertFalse(printed, printed.contains("/2)"));
		Set<String> rows = new TreeSet<String>();
		Sheet sheet = Workbook.getWorkbook(new File("results-warnings-random.xls")).getSheet(0);
		for (int row = 0; row < sheet.getRows(); row++) {
			StringBuilder cells = new StringBuilder();
			for (Cell cell : sheet.getRow(row)) {
				cells.append(cell.getContents()).append("|");
			}
			rows.add(cells.toString());
		}
		assertEquals(2, sheet.getRows());
		// The row cells are project, algorithm folder, path below that folder, line, check id and
		// message, with no header row; the set comparison ignores row order.
		assertEquals(new TreeSet<String>(Arrays.asList("p1|random|a.c-1.c|7|uninitvar|Uninitialized variable: x|",
				"p2|random|src/b.c-2.c|7|nullPointer|Null pointer dereference: p|")), rows);
	}
}
