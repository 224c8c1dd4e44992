/*
 * Builds exactly two configurations from the file's directives: one with every directive enabled,
 * and one with every directive negated by a leading "!".
 */
package core.algorithms;

import core.SamplingAlgorithm;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AllEnabledDisabledSampling extends SamplingAlgorithm {

	@Override
	public List<List<String>> getSamples(File file) throws Exception
	{
		List<List<String>> configurations = new ArrayList<List<String>>();
		
		directives = getDirectives(file);
		
		// With no directives, a single empty configuration is returned, so callers always get at
		// least one.
		if (directives.size() > 0)
		{
			List<String> allActive = new ArrayList<String>();
			for (String d : directives)
				allActive.add(d);
			configurations.add(allActive);
			List<String> allDeactive = new ArrayList<String>();
			for (String d : directives)
				allDeactive.add("!" + d);
			configurations.add(allDeactive);
		}
		else
		{
			configurations.add(new ArrayList<String>());
		}
		
		return configurations;
	}

	@Override
	public String toString()
	{
		return "all-enabled-disabled";
	}
}
