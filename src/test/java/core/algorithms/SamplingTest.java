/*
 * Checks the sampling algorithms' configurations and the shared directive scan on small C sources
 * written under sources/. A configuration lists every tested directive, either enabled by name or
 * negated with "!". RandomSampling is steered through its static NUMBER_CONFIGS, so each value set
 * here holds for the calls after it.
 */
package core.algorithms;

import static core.WorkingFolder.write;
import static org.junit.Assert.*;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;

public class SamplingTest {

	private File source(String name, String text) throws Exception {
		write("sources/" + name, text);
		return new File("sources/" + name);
	}

	@Test
	public void allEnabledDisabledGivesTwoConfigurationsOrOneEmpty() throws Exception {
		AllEnabledDisabledSampling sampling = new AllEnabledDisabledSampling();

		// All directives enabled, then all negated, both in directive order; defined(A) yields A.
		assertEquals(Arrays.asList(Arrays.asList("A", "B"), Arrays.asList("!A", "!B")),
				sampling.getSamples(source("two.c", "#if defined(A) || B\n#endif\n")));
		// With no directive, the single configuration is empty rather than absent.
		assertEquals(Arrays.asList(new ArrayList<String>()),
				sampling.getSamples(source("none.c", "int x;\n")));
	}

	@Test
	public void getDirectivesTakesTheTestedNamesOnly() throws Exception {
		File file = source("directives.c", "#include <stdio.h>\n#define NOT_TESTED 1\n#ifdef A\n"
				+ "#elif defined(B) && VERSION >= 0x20L\n#endif\n  # ifndef A // LINE_COMMENT\n"
				+ "#if C /* BLOCK_COMMENT */ || \\\n    D\n/*\n#if HIDDEN\n*/\n#else\n#endif\n#endif\n");

		// Left out are the #include and #define lines, the words inside comments, defined, the
		// number 0x20L and #else. The repeated A is kept once, and D joins C through the
		// backslash.
		assertEquals(Arrays.asList("A", "B", "VERSION", "C", "D"), new RandomSampling().getDirectives(file));
	}

	@Test
	public void randomSamplingPadsEachConfiguration() throws Exception {
		File two = source("two.c", "#if defined(A) || B\n#endif\n");
		File three = source("three.c", "#if A || B || C\n#endif\n");
		File six = source("six.c", "#if A || B || C\n#elif D || E || F\n#endif\n");

		// From 2 to the power of the directive count on, the power set.
		RandomSampling.NUMBER_CONFIGS = 4;
		// The configurations follow power-set order, and each subset is padded with the missing
		// directives negated after it, so {B} becomes B, !A. This differs from the random case
		// below, where position i always holds directive i.
		assertEquals(Arrays.asList(Arrays.asList("!A", "!B"), Arrays.asList("A", "!B"), Arrays.asList("B", "!A"),
				Arrays.asList("A", "B")), new RandomSampling().getSamples(two));

		// Below it, at most that many distinct random configurations, each directive enabled or negated.
		RandomSampling.NUMBER_CONFIGS = 40;
		List<List<String>> configurations = new RandomSampling().getSamples(six);
		assertTrue(configurations.size() >= 1 && configurations.size() <= 40);
		assertEquals(configurations.size(), new HashSet<List<String>>(configurations).size());
		for (List<String> configuration : configurations) {
			assertEquals(6, configuration.size());
			for (int i = 0; i < 6; i++) {
				String directive = Arrays.asList("A", "B", "C", "D", "E", "F").get(i);
				assertTrue(configuration.get(i).equals(directive) || configuration.get(i).equals("!" + directive));
			}
		}

		// With no rounds at all, one configuration with every directive negated.
		RandomSampling.NUMBER_CONFIGS = 0;
		assertEquals(Arrays.asList(Arrays.asList("!A", "!B", "!C")), new RandomSampling().getSamples(three));
	}
}
