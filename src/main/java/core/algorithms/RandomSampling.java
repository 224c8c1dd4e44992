/*
 * Samples up to NUMBER_CONFIGS configurations by enabling or negating each directive at random and
 * dropping repeats. When NUMBER_CONFIGS reaches 2 to the power of the directive count, it returns
 * the result of powerSet instead. Every configuration is then padded so that each directive appears in
 * it.
 */
package core.algorithms;

import core.SamplingAlgorithm;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class RandomSampling extends SamplingAlgorithm {
	/**
	 * Must be set before getSamples is called; at the default of 0 the random loop adds nothing.
	 */
	public static int NUMBER_CONFIGS=0;

	// Each feature (directive) is selected randomly
	@Override
	public List<List<String>> getSamples(File file) throws Exception 
	{
		List<List<String>> configurations = new ArrayList<List<String>>();
		directives = getDirectives(file);
		
		if (directives.size() > 0 && NUMBER_CONFIGS < Math.pow(2 , directives.size()))
		{
			for (int j = 0; j < NUMBER_CONFIGS; j++)
		    {
				List<String> configuration = new ArrayList<String>();
			    
				for (int i = 0; i < directives.size(); i++)
			   	{
			   		boolean randomBoolean = getRandomBoolean();
			   		if (randomBoolean == true)
			   			configuration.add(directives.get(i));
			   		else
			   			configuration.add("!" + directives.get(i));
			   	}
				
				// Repeats still use up one of the NUMBER_CONFIGS rounds, so fewer configurations
				// than requested may come back.
				if (! configurations.contains(configuration))
			    	configurations.add(configuration);
		    }
		}
		else if (NUMBER_CONFIGS >= Math.pow(2 , directives.size()))
		{
			configurations = powerSet(directives);
		}
		
		// An empty result becomes one empty configuration, which the loop below fills. For
		// example, NUMBER_CONFIGS 0 with three directives gives a single configuration with all
		// three negated.
		if (configurations.size() == 0)
			configurations.add(new ArrayList<String>());
		
		for (List<String> configuration : configurations)
			for (String directive : directives)
				if (! configuration.contains(directive) && ! configuration.contains("!" + directive))
					configuration.add("!" + directive);

		return configurations;
	}

	public boolean getRandomBoolean()
	{
		Random random = new Random();
		return(random.nextBoolean());
	}

	@Override
	public String toString()
	{
		return "random";
	}
}
