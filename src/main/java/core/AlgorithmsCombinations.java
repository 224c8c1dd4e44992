/*
 * Builds the text files that the warning counters read, from the warning spreadsheets in the
 * "results" folder. It reads the first sheet of each non-hidden workbook three times over. The
 * first pass copies single-algorithm rows into warnings.txt. The second and third passes copy rows
 * again, relabelled with each two- or three-algorithm combination, into warnings-comb-2.txt and
 * warnings-comb-3.txt. Every output line joins six fields with ";;;" in the order project,
 * algorithm or combination, file, line, type and message.
 */
package core;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

import jxl.Sheet;
import jxl.Workbook;
import jxl.read.biff.BiffException;

public class AlgorithmsCombinations {

	public static void main(String[] args) throws BiffException, IOException {
		
		// Each combination is a list of algorithm names joined by ":". A row belongs to a
		// combination when its trimmed algorithm cell equals one of those names exactly.
		List<String> combinationsTwoAlgorithms = new ArrayList<String>();
		List<String> combinationsThreeAlgorithms = new ArrayList<String>();
		combinationsTwoAlgorithms.add("pair-wise:one-enabled");
		combinationsTwoAlgorithms.add("pair-wise:one-disabled");
		combinationsTwoAlgorithms.add("pair-wise:all-enabled-disabled");
		combinationsTwoAlgorithms.add("three-wise:one-enabled");
		combinationsTwoAlgorithms.add("four-wise:one-enabled");
		combinationsTwoAlgorithms.add("three-wise:one-disabled");
		combinationsTwoAlgorithms.add("four-wise:one-disabled");
		combinationsTwoAlgorithms.add("three-wise:all-enabled-disabled");
		combinationsTwoAlgorithms.add("four-wise:all-enabled-disabled");
		combinationsTwoAlgorithms.add("one-enabled:all-enabled-disabled");
		combinationsTwoAlgorithms.add("one-enabled:one-disabled");
		combinationsTwoAlgorithms.add("one-disabled:all-enabled-disabled");
		combinationsTwoAlgorithms.add("stmt-coverage:one-enabled");
		combinationsTwoAlgorithms.add("stmt-coverage:one-disabled");
		combinationsTwoAlgorithms.add("stmt-coverage:all-enabled-disabled");
		combinationsTwoAlgorithms.add("stmt-coverage:pair-wise");
		combinationsTwoAlgorithms.add("stmt-coverage:three-wise");
		combinationsTwoAlgorithms.add("stmt-coverage:four-wise");
		combinationsThreeAlgorithms.add("one-enabled:one-disabled:all-enabled-disabled");
		combinationsThreeAlgorithms.add("one-enabled:one-disabled:pair-wise");
		combinationsThreeAlgorithms.add("one-enabled:one-disabled:three-wise");
		combinationsThreeAlgorithms.add("one-enabled:one-disabled:four-wise");
		combinationsThreeAlgorithms.add("one-enabled:one-disabled:stmt-coverage");
		combinationsThreeAlgorithms.add("one-enabled:all-enabled-disabled:pair-wise");
		combinationsThreeAlgorithms.add("one-enabled:all-enabled-disabled:three-wise");
		combinationsThreeAlgorithms.add("one-enabled:all-enabled-disabled:four-wise");
		combinationsThreeAlgorithms.add("one-enabled:all-enabled-disabled:stmt-coverage");
		combinationsThreeAlgorithms.add("one-enabled:pair-wise:stmt-coverage");
		combinationsThreeAlgorithms.add("one-enabled:three-wise:stmt-coverage");
		combinationsThreeAlgorithms.add("one-enabled:four-wise:stmt-coverage");
		combinationsThreeAlgorithms.add("one-disabled:all-enabled-disabled:pair-wise");
		combinationsThreeAlgorithms.add("one-disabled:all-enabled-disabled:three-wise");
		combinationsThreeAlgorithms.add("one-disabled:all-enabled-disabled:four-wise");
		combinationsThreeAlgorithms.add("one-disabled:all-enabled-disabled:stmt-coverage");
		combinationsThreeAlgorithms.add("all-enabled-disabled:pair-wise:stmt-coverage");
		
		// First pass: every row whose algorithm is not in the exclusion list is copied unchanged
		// to warnings.txt.
		PrintWriter writer = new PrintWriter(new File("warnings.txt"));
		// File.listFiles returns null when "results" is missing or is not a directory, so the loop
		// would then throw a NullPointerException.
		for(File fileWarnings : new File("results").listFiles()){
			// Entries whose names start with a dot are skipped, so only the visible workbooks are
			// parsed.
			if(fileWarnings.getName().startsWith(".")){continue;}
			Workbook workbook = Workbook.getWorkbook(fileWarnings);
			Sheet sheet = workbook.getSheet(0);
			// Rows start at index 0, so the first row of every sheet is copied like any other.
			for(int row = 0; row < sheet.getRows(); row++){
				String project = sheet.getCell(0, row).getContents();
				String algorithm = sheet.getCell(1, row).getContents();
				String file = sheet.getCell(2, row).getContents();
				String line = sheet.getCell(3, row).getContents();
				String type = sheet.getCell(4, row).getContents();
				String message = sheet.getCell(5, row).getContents();
				// The algorithm cell is trimmed before the comparison, so padded names are still
				// excluded.
				if(!algorithm.trim().equals("LSA") && !algorithm.trim().equals("new-LSA") && !algorithm.trim().equals("random-sampling-30") && !algorithm.trim().equals("sampling1") && !algorithm.trim().equals("sampling2") && !algorithm.trim().equals("sampling3")){
					writer.println(project + ";;;" + algorithm + ";;;" + file + ";;;" + line + ";;;" + type + ";;;" + message);
				}
			}
			// Each workbook is closed before the next one is opened, which keeps only one open at
			// a time.
			workbook.close();
		}
		writer.close();
		
		// Second pass: the whole folder is rescanned once per pair. A row is written again for
		// every pair that contains its algorithm, and the pair name replaces the algorithm field.
		// For example, a "one-enabled" row appears under "pair-wise:one-enabled",
		// "three-wise:one-enabled", "four-wise:one-enabled", "one-enabled:all-enabled-disabled",
		// "one-enabled:one-disabled" and "stmt-coverage:one-enabled".
		writer = new PrintWriter(new File("warnings-comb-2.txt"));
		for(String combination : combinationsTwoAlgorithms){
			for(File fileWarnings : new File("results").listFiles()){
				if(fileWarnings.getName().startsWith(".")){continue;}
				Workbook workbook = Workbook.getWorkbook(fileWarnings);
				Sheet sheet = workbook.getSheet(0);
				for(int row = 0; row < sheet.getRows(); row++){
					String project = sheet.getCell(0, row).getContents();
					String algorithm = sheet.getCell(1, row).getContents();
					String file = sheet.getCell(2, row).getContents();
					String line = sheet.getCell(3, row).getContents();
					String type = sheet.getCell(4, row).getContents();
					String message = sheet.getCell(5, row).getContents();
					// The code indexes the split result at 0 and 1, so every entry in the pair
					// list must contain exactly one ":".
					if(algorithm.trim().equals(combination.split(":")[0]) || algorithm.trim().equals(combination.split(":")[1])){
						writer.println(project + ";;;" + combination + ";;;" + file + ";;;" + line + ";;;" + type + ";;;" + message);
					}
				}
				workbook.close();
			}
		}
		writer.close();
		
		// Third pass: the same relabelling, done for every three-name combination, writes to
		// warnings-comb-3.txt. A row is written once for each triple that names its algorithm.
		writer = new PrintWriter(new File("warnings-comb-3.txt"));
		for(String combination : combinationsThreeAlgorithms){
			for(File fileWarnings : new File("results").listFiles()){
				if(fileWarnings.getName().startsWith(".")){continue;}
				Workbook workbook = Workbook.getWorkbook(fileWarnings);
				Sheet sheet = workbook.getSheet(0);
				for(int row = 0; row < sheet.getRows(); row++){
					String project = sheet.getCell(0, row).getContents();
					String algorithm = sheet.getCell(1, row).getContents();
					String file = sheet.getCell(2, row).getContents();
					String line = sheet.getCell(3, row).getContents();
					String type = sheet.getCell(4, row).getContents();
					String message = sheet.getCell(5, row).getContents();
					// The code indexes the split result at 0, 1 and 2, so every triple entry must
					// have exactly three parts.
					if(algorithm.trim().equals(combination.split(":")[0]) || algorithm.trim().equals(combination.split(":")[1]) || algorithm.trim().equals(combination.split(":")[2])){
						writer.println(project + ";;;" + combination + ";;;" + file + ";;;" + line + ";;;" + type + ";;;" + message);
					}
				}
				workbook.close();
			}
		}
		writer.close();
		
	}
}
