/*
 * The base of the sampling algorithms. A sample is one configuration: a list holding, for each
 * directive of a file, its name to enable it or its name after "!" to negate it.
 * ProgramVariantsGenerator writes one variant per configuration, in a folder named by toString.
 */
package core;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.io.FileUtils;

public abstract class SamplingAlgorithm {

	private static final Pattern CONDITIONAL = Pattern.compile("^\\s*#\\s*(if|ifdef|ifndef|elif)\\b(.*)$", Pattern.MULTILINE);
	private static final Pattern NAME = Pattern.compile("\\b[A-Za-z_]\\w*");

	protected List<String> directives;

	public abstract List<List<String>> getSamples(File file) throws Exception;

	/**
	 * The name of the algorithm's folder under combinatorial/<project>/, which CppCheckCaller
	 * reads back as the algorithm column.
	 */
	@Override
	public abstract String toString();

	/**
	 * The distinct macro names that the file's #if, #ifdef, #ifndef and #elif lines test, in order
	 * of first appearance. Comments, "defined" and numbers are left out; a line ending in "\" goes
	 * on in the next one.
	 */
	public List<String> getDirectives(File file) throws Exception
	{
		String text = FileUtils.readFileToString(file);
		text = text.replace("\\\n", " ").replaceAll("(?s)/\\*.*?\\*/", " ").replaceAll("//.*", "");
		List<String> names = new ArrayList<String>();
		Matcher conditional = CONDITIONAL.matcher(text);
		while (conditional.find())
		{
			Matcher name = NAME.matcher(conditional.group(2));
			while (name.find())
				if (! name.group().equals("defined") && ! names.contains(name.group()))
					names.add(name.group());
		}
		return names;
	}

	/**
	 * Every subset of the given directives, the empty one first, each a new list.
	 */
	public List<List<String>> powerSet(List<String> directives)
	{
		List<List<String>> subsets = new ArrayList<List<String>>();
		subsets.add(new ArrayList<String>());
		for (String directive : directives)
		{
			int size = subsets.size();
			for (int i = 0; i < size; i++)
			{
				List<String> subset = new ArrayList<String>(subsets.get(i));
				subset.add(directive);
				subsets.add(subset);
			}
		}
		return subsets;
	}
}
