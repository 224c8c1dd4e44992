/*
 * Runs ProgramVariantsGenerator and NumberOfConfigsRandomSampling on a small demo project, then
 * checks the files they write and the totals they print. The @Before step deletes projects and
 * combinatorial and writes the same four files again, so neither test sees output from an earlier
 * run.
 */
package core;

import static core.WorkingFolder.*;
import static org.junit.Assert.*;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.apache.commons.io.FileUtils;
import org.junit.Before;
import org.junit.Test;

public class ProgramVariantsGeneratorTest {

	private static final String A_C = "#ifdef A\nint a;\n#elif B\nint b;\n#endif\n#if defined(A) && C\nint c;\n#endif\n";
	private static final String PLAIN_C = "int main(void)\n{\n\treturn 0;\n}\n";

	@Before
	public void projects() throws Exception {
		clean("projects", "combinatorial");
		write("projects/demo/src/a.c", A_C);
		write("projects/demo/inc/b.h", "#ifndef B_H\n#define B_H\n#endif\n");
		write("projects/demo/src/plain.c", PLAIN_C);
		// notes.txt also holds a directive, yet the expected list gives it no variant.
		write("projects/demo/notes.txt", "#ifdef NOTES\n");
	}

	@Test
	public void writesOneVariantPerConfigurationWithItsHeader() throws Exception {
		ProgramVariantsGenerator.main(new String[0]);

		Set<String> written = new TreeSet<String>();
		Collection<File> files = FileUtils.listFiles(new File("combinatorial"), null, true);
		for (File file : files) {
			written.add(file.getPath());
		}
		// Each variant keeps its path below the project and adds -n.c, counting from 1. a.c tests
		// A, B and C, so it gets 8 variants.
		Set<String> expected = new TreeSet<String>(Arrays.asList("combinatorial/demo/random/inc/b.h-1.c",
				"combinatorial/demo/random/inc/b.h-2.c", "combinatorial/demo/random/src/plain.c-1.c"));
		for (int n = 1; n <= 8; n++) {
			expected.add("combinatorial/demo/random/src/a.c-" + n + ".c");
		}
		assertEquals(expected, written);

		Set<Set<String>> headers = new HashSet<Set<String>>();
		for (int n = 1; n <= 8; n++) {
			// A variant holds one #define or #undef line per directive, then two empty lines, then
			// the source unchanged, so the three newlines split the header from the source.
			String[] variant = read("combinatorial/demo/random/src/a.c-" + n + ".c").split("\n\n\n", 2);
			assertEquals(A_C, variant[1]);
			List<String> header = Arrays.asList(variant[0].split("\n"));
			assertEquals(3, header.size());
			for (String directive : Arrays.asList("A", "B", "C")) {
				assertTrue(header.contains("#define " + directive) ^ header.contains("#undef " + directive));
			}
			headers.add(new HashSet<String>(header));
		}
		assertEquals(8, headers.size());
		assertEquals("\n\n" + PLAIN_C, read("combinatorial/demo/random/src/plain.c-1.c"));
	}

	@Test
	public void numberOfConfigsRandomSamplingPrintsFortyTotals() throws Exception {
		String printed = output(() -> NumberOfConfigsRandomSampling.main(new String[0]));

		// a.c tests 3 directives (at most 8 configurations), b.h 1 (at most 2), plain.c none (1).
		List<String> expected = new ArrayList<String>();
		for (int cap = 1; cap <= 40; cap++) {
			// Cap 2 gives 2 + 2 + 1 = 5, and from cap 8 on every line is 8 + 2 + 1 = 11.
			expected.add(String.valueOf(Math.min(8, cap) + Math.min(2, cap) + 1));
		}
		assertEquals(expected, Arrays.asList(printed.split("\n")));
	}
}
