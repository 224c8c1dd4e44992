/*
 * Counts, for each single algorithm and each combination, how many of the reference warnings in
 * cpp-warnings.xls are found among that algorithm's generated warnings. The counts come from the
 * files that AlgorithmsCombinations writes. For each name, main gathers the lines that carry that
 * name, then checks every reference warning against them. It prints the name, with ":" shown as "
 * and ", followed by the number of reference warnings matched at least once.
 */
package core;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import jxl.Sheet;
import jxl.Workbook;
import jxl.read.biff.BiffException;

import model.Warning;

public class WarningCounter {
	
	public static void main(String[] args) throws Exception {
		List<Warning> cppWarnings = new WarningCounter().getPreprocessorRelatedWarnings();
		List<String> algorithms = new ArrayList<String>();
		algorithms.add("pair-wise");
		algorithms.add("three-wise");
		algorithms.add("four-wise");
		algorithms.add("five-wise");
		algorithms.add("six-wise");
		algorithms.add("all-enabled-disabled");
		algorithms.add("one-enabled");
		algorithms.add("one-disabled");
		algorithms.add("stmt-coverage");
		algorithms.add("pair-wise:one-enabled");
		algorithms.add("pair-wise:one-disabled");
		algorithms.add("pair-wise:all-enabled-disabled");
		algorithms.add("three-wise:one-enabled");
		algorithms.add("four-wise:one-enabled");
		algorithms.add("three-wise:one-disabled");
		algorithms.add("four-wise:one-disabled");
		algorithms.add("three-wise:all-enabled-disabled");
		algorithms.add("four-wise:all-enabled-disabled");
		algorithms.add("one-enabled:all-enabled-disabled");
		algorithms.add("one-enabled:one-disabled");
		algorithms.add("one-disabled:all-enabled-disabled");
		algorithms.add("stmt-coverage:one-enabled");
		algorithms.add("stmt-coverage:one-disabled");
		algorithms.add("stmt-coverage:all-enabled-disabled");
		algorithms.add("stmt-coverage:pair-wise");
		algorithms.add("stmt-coverage:three-wise");
		algorithms.add("stmt-coverage:four-wise");
		algorithms.add("one-enabled:one-disabled:all-enabled-disabled");
		algorithms.add("one-enabled:one-disabled:pair-wise");
		algorithms.add("one-enabled:one-disabled:three-wise");
		algorithms.add("one-enabled:one-disabled:four-wise");
		algorithms.add("one-enabled:one-disabled:stmt-coverage");
		algorithms.add("one-enabled:all-enabled-disabled:pair-wise");
		algorithms.add("one-enabled:all-enabled-disabled:three-wise");
		algorithms.add("one-enabled:all-enabled-disabled:four-wise");
		algorithms.add("one-enabled:all-enabled-disabled:stmt-coverage");
		algorithms.add("one-enabled:pair-wise:stmt-coverage");
		algorithms.add("one-enabled:three-wise:stmt-coverage");
		algorithms.add("one-enabled:four-wise:stmt-coverage");
		algorithms.add("one-disabled:all-enabled-disabled:pair-wise");
		algorithms.add("one-disabled:all-enabled-disabled:three-wise");
		algorithms.add("one-disabled:all-enabled-disabled:four-wise");
		algorithms.add("one-disabled:all-enabled-disabled:stmt-coverage");
		algorithms.add("all-enabled-disabled:pair-wise:stmt-coverage");
		
		for(String algorithm : algorithms){
			int count = 0;
			List<String> lines = new ArrayList<String>();
			FileInputStream fis = null;
			// The number of ":"-separated parts selects the file that holds the lines for that
			// name. A name with more than three parts leaves fis null.
			if(algorithm.split(":").length == 1){
				fis = new FileInputStream("warnings.txt");
			}else if(algorithm.split(":").length == 2){
				fis = new FileInputStream("warnings-comb-2.txt");
			}else if(algorithm.split(":").length == 3){
				fis = new FileInputStream("warnings-comb-3.txt");
			}
			BufferedReader br = new BufferedReader(new InputStreamReader(fis));
			String fileline = null;
			while ((fileline = br.readLine()) != null)   {
				// Surrounding the name with ";;;" makes it match only a whole field. For example,
				// "pair-wise" does not match lines labelled "pair-wise:one-enabled".
				if(fileline.contains(";;;" + algorithm + ";;;")){
					lines.add(fileline);
				}
			}
			br.close();
			
			System.out.println(algorithm.replace(":", " and "));
			for(Warning bug : cppWarnings){
				boolean found = false;
				for(String line : lines){
					// Each selected line is split back into its six ";;;" fields and rebuilt as a
					// Warning for the comparison.
					String[] parts = line.split(";;;");
					Warning bugFile = new Warning();
					bugFile.setProject(parts[0]);
					bugFile.setAlgorithm(parts[1]);
					bugFile.setFile(parts[2]);
					bugFile.setLine(parts[3]);
					bugFile.setType(parts[4]);
					bugFile.setMsg(parts[5]);
					// A reference warning counts as found when some line has the same project and
					// type, and the same base file name. Beyond that, either the message prefixes
					// or the line values must be equal.
					if(bugFile.getProject().equals(bug.getProject()) && bugFile.getType().equals(bug.getType())){
						String[] allFileNameParts = bugFile.getFile().split("-");
						// The last "-" suffix is cut off to recover the base source name. For
						// example, "a.c-3.c" splits into "a.c" and "3.c", and removing "-3.c"
						// leaves "a.c".
						String fileName = bugFile.getFile().replace("-" + allFileNameParts[allFileNameParts.length-1], "");
						if(fileName.equals(bug.getFile())){
							// Only the text before the first ": &apos" is compared, after
							// trimming, so anything after that marker does not affect the match.
							String msg = bugFile.getMsg().split(": &apos")[0].trim();
							String msg2 = bug.getMsg().split(": &apos")[0].trim();
							if(msg.equals(msg2)){
								found = true;
							}
							if(bugFile.getLine().equals(bug.getLine())){
								found = true;
							}
						}
					}
				}
				if(found){
					count++;
				}
			}
			System.out.println(count + "\n");
		}
	}
	
	/**
	 * Reads the reference warnings from the first sheet, skipping row 0 and taking columns
	 * project, file, type, line and message. Duplicates are dropped through Warning's equality.
	 */
	public List<Warning> getPreprocessorRelatedWarnings() throws BiffException, IOException{
		List<Warning> warnings= new ArrayList<Warning>();
		Workbook workbook = Workbook.getWorkbook(new File("cpp-warnings.xls"));
		Sheet sheet = workbook.getSheet(0);
		for(int i = 1; i < sheet.getRows(); i++){
			String project = sheet.getCell(0, i).getContents();
			String file = sheet.getCell(1, i).getContents();
			String type = sheet.getCell(2, i).getContents();
			String line = sheet.getCell(3, i).getContents();
			String message = sheet.getCell(4, i).getContents();
			Warning bug = new Warning();
			bug.setProject(project);
			bug.setLine(line);
			bug.setType(type);
			bug.setMsg(message);
			bug.setFile(file);
			if(!warnings.contains(bug)){
				warnings.add(bug);			
			}
		}
		workbook.close();
		return warnings;
	}
}
