/*
 * Feeds hand-made warning sheets and ;;;-separated text files to AlgorithmsCombinations,
 * WarningCounter and WarningRandomSamplingCounter, then checks what each writes or prints. Only
 * cpp-warnings.xls starts with a HEADER row. The last two tests skip cleaning and instead rewrite
 * each input they set up.
 */
package core;

import static core.WorkingFolder.*;
import static org.junit.Assert.*;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.junit.Test;

public class WarningCountersTest {

	private static final String[] HEADER = { "project", "file", "type", "line", "message" };

	@Test
	public void algorithmsCombinationsRelabelsRowsForEachCombination() throws Exception {
		clean("results");
		// The dot-named sheet contributes no row to any output.
		sheet("results/.hidden.xls", new String[] { "p", "one-enabled", "hidden.c-1.c", "1", "t", "m" });
		sheet("results/warnings.xls", new String[] { "p", "one-enabled", "a.c-1.c", "5", "uninitvar", "m" },
				new String[] { "p", "LSA", "a.c-1.c", "6", "nullPointer", "n" });

		AlgorithmsCombinations.main(new String[0]);

		// Only the one-enabled row comes back, with its cells joined by ;;; in sheet order; the
		// LSA row is dropped.
		assertEquals(Arrays.asList("p;;;one-enabled;;;a.c-1.c;;;5;;;uninitvar;;;m"),
				FileUtils.readLines(new File("warnings.txt"), "UTF-8"));
		// one-enabled stands in 6 of the pairs and 12 of the triples.
		Map<String, Integer> combinations = new HashMap<String, Integer>();
		combinations.put("warnings-comb-2.txt", 6);
		combinations.put("warnings-comb-3.txt", 12);
		for (Map.Entry<String, Integer> combination : combinations.entrySet()) {
			List<String> lines = FileUtils.readLines(new File(combination.getKey()), "UTF-8");
			assertEquals((int) combination.getValue(), lines.size());
			for (String line : lines) {
				String name = line.split(";;;")[1];
				assertTrue(line, Arrays.asList(name.split(":")).contains("one-enabled"));
				// Only the algorithm cell changes, to the combined names joined by ':'; every
				// other field is copied.
				assertEquals("p;;;" + name + ";;;a.c-1.c;;;5;;;uninitvar;;;m", line);
			}
		}
	}

	@Test
	public void warningCounterMatchesByMessagePrefixOrLine() throws Exception {
		sheet("cpp-warnings.xls", HEADER,
				new String[] { "p", "a.c", "arrayIndexOutOfBounds", "10", "Array index out of bounds: &apos;buf[10]&apos;" },
				new String[] { "p", "b.c", "nullPointer", "20", "Null pointer dereference" });
		// In these lines the line comes before the type, which is the reverse of the sheet's
		// columns.
		write("warnings.txt", "p;;;one-enabled;;;a.c-2.c;;;11;;;arrayIndexOutOfBounds;;;Array index out of bounds: &apos;buf[11]&apos;\n"
				+ "p;;;one-enabled;;;b.c-1.c;;;20;;;nullPointer;;;Other\n"
				+ "q;;;pair-wise;;;b.c-1.c;;;20;;;nullPointer;;;Null pointer dereference\n"
				+ "p;;;pair-wise;;;b.c-1.c;;;20;;;uninitvar;;;Null pointer dereference\n"
				+ "p;;;pair-wise;;;bb.c-1.c;;;20;;;nullPointer;;;Null pointer dereference\n");
		write("warnings-comb-2.txt", "p;;;pair-wise:one-enabled;;;b.c-3.c;;;20;;;nullPointer;;;Other\n"
				+ "p;;;pair-wise:one-disabled;;;a.c-1.c;;;99;;;arrayIndexOutOfBounds;;;Array index out of range\n");
		write("warnings-comb-3.txt", "");

		Map<String, String> counts = new HashMap<String, String>();
		for (String block : output(() -> WarningCounter.main(new String[0])).split("\n\n")) {
			counts.put(block.split("\n")[0], block.split("\n")[1]);
		}

		assertEquals("2", counts.get("one-enabled"));
		// pair-wise counts 0: its rows differ from the sheet in project, in type, or in file, and
		// bb.c-1.c is not taken as b.c.
		assertEquals("0", counts.get("pair-wise"));
		assertEquals("1", counts.get("pair-wise and one-enabled"));
		assertEquals("0", counts.get("pair-wise and one-disabled"));
	}

	@Test
	public void warningRandomSamplingCounterCountsUpToEachCap() throws Exception {
		sheet("cpp-warnings.xls", HEADER,
				new String[] { "p", "a.c", "uninitvar", "5", "Uninitialized variable: x" },
				new String[] { "p", "b.c", "nullPointer", "9", "Null pointer dereference: q" },
				new String[] { "p", "c.c", "uninitvar", "1", "Never found" });
		sheet("results-warnings-random.xls",
				new String[] { "p", "random", "a.c-1.c", "5", "uninitvar", "Uninitialized variable: x" },
				new String[] { "p", "random", "b.c-3.c", "9", "nullPointer", "Null pointer dereference: q" });

		String printed = output(() -> WarningRandomSamplingCounter.main(new String[0]));

		// A variant number bounds its count, so b.c-3.c counts only from cap 3, and the c.c row is
		// never found, which gives 1, 1, then 2.
		StringBuilder expected = new StringBuilder("Random (1): 1.\nRandom (2): 1.\n");
		for (int cap = 3; cap <= 40; cap++) {
			expected.append("Random (" + cap + "): 2.\n");
		}
		assertEquals(expected.toString(), printed);
	}
}
