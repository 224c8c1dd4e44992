/*
 * Writes one preprocessed copy of every .c and .h file under "projects" for each sample that the
 * sampling algorithms produce. Each copy starts with #define or #undef lines built from one
 * sample's configuration, followed by the original text. Copies are placed under a "combinatorial"
 * tree that mirrors the project layout.
 */
package core;

import core.algorithms.RandomSampling;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;

public class ProgramVariantsGenerator {

	/**
	 * Holds the name of the project being walked. main sets it before each checkProject call, and
	 * generateVariantsForFile uses it to rewrite output paths, so it must match the project that
	 * is currently being traversed.
	 */
	private static String PROJECT;
	
	public static void main(String[] args) throws Exception {
		List<SamplingAlgorithm> algorithms = new ArrayList<SamplingAlgorithm>();
		algorithms.add(new RandomSampling());
		// The sample count is set before any getSamples call, so every file gets up to this many
		// configurations.
		RandomSampling.NUMBER_CONFIGS = 40;
		for(File project : new File("projects").listFiles()){
			if(project.getName().startsWith(".")){continue;}
			PROJECT = project.getName();
			ProgramVariantsGenerator programVariantsGenerator = new ProgramVariantsGenerator();
			programVariantsGenerator.checkProject(new File("projects/" + PROJECT), algorithms);
		}
	}
	
	public void checkProject(File path, List<SamplingAlgorithm> algorithms) throws Exception {
		System.out.println(path.getAbsolutePath());
		for(File file : path.listFiles()){
			if(file.isDirectory()){
				checkProject(file, algorithms);
			}else{
				if(file.getName().endsWith(".c") || file.getName().endsWith(".h")){
					generateVariantsForFile(file, algorithms);
				}
			}
			
			
		}
	}
	
	public void generateVariantsForFile(File file, List<SamplingAlgorithm> algorithms) throws Exception {
		for(SamplingAlgorithm samplingAlgorithm : algorithms){
			List<List<String>> sampling = samplingAlgorithm.getSamples(file);
			int count = 1;
			for(List<String> configs : sampling){
				String toFile = "";
				for(String con : configs){
					// An entry that starts with "!" becomes an #undef line, using only the text
					// before the first space. For example, "!FOO 1" gives "#undef FOO", while "BAR
					// 2" gives "#define BAR 2".
					if(con.startsWith("!")){
						con = con.replace("!", "");
						String[] tokens = con.split(" ");
						if(tokens.length > 1){
							toFile += "#undef " + tokens[0] + "\n";
						}else{
							toFile += "#undef " + con + "\n";
						}
					}else{
						toFile += "#define " + con + "\n";
					}
				}
				toFile += "\n\n";
				toFile += FileUtils.readFileToString(file);
				// The output folder is the file's directory with "/projects/<project>/" replaced
				// by "/combinatorial/<project>/<algorithm>/". For example, projects/p/src/a.c goes
				// to combinatorial/p/<algorithm>/src/. The rewrite only happens when the absolute
				// path contains that segment.
				File dir = new File(file.getAbsolutePath().replace(file.getName(), "").replace("/projects/" + PROJECT + "/", "/combinatorial/" + PROJECT + "/" + samplingAlgorithm.toString() + "/"));
				dir.mkdirs();
				// Variants are numbered from 1 for each algorithm, producing names such as a.c-1.c
				// and a.c-2.c.
				saveToFile(dir.getAbsolutePath() + "/" + file.getName() + "-" + count + ".c", toFile);
				count++;
			}
		}
	}

	public void saveToFile(String filePath, String textToSave){
		File file = new File(filePath);
		// Any existing variant is replaced. A write failure is only printed, and the remaining
		// variants are still generated.
		if(file.exists()){
			file.delete();
		}
		try {
		    BufferedWriter out = new BufferedWriter(new FileWriter(file));
		    out.write(textToSave);
		    out.close();
		}catch (IOException e){
		    e.printStackTrace();
		}
	}
}
