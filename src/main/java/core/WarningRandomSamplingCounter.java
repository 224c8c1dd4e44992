/*
 * Measures how many reference warnings from cpp-warnings.xls random sampling finds as the per-file
 * cap rises from 1 to 40. For each cap, getWarnings keeps only the random-sampling warnings whose
 * variant number is at or below that cap. main then matches them against the reference list with
 * the same project, type, base-file and message-or-line test that WarningCounter uses, and prints
 * one total per cap.
 */
package core;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jxl.Sheet;
import jxl.Workbook;
import jxl.read.biff.BiffException;

import model.Warning;

public class WarningRandomSamplingCounter {

	public static void main(String[] args) throws BiffException, IOException {
		WarningRandomSamplingCounter random = new WarningRandomSamplingCounter();
		List<Warning> cppWarnings = random.getPreprocessorRelatedWarnings();
		// The reference list is read once, and the results workbook is reread for every cap.
		for(int i = 1; i <= 40; i++){
			List<Warning> warnings = random.getWarnings(i);
			int count = 0;
			for(Warning cppWarning : cppWarnings){
				boolean found = false;
				for(Warning warning : warnings){
					if(warning.getProject().equals(cppWarning.getProject()) && warning.getType().equals(cppWarning.getType())){
						String[] allFileNameParts = warning.getFile().split("-");
						// For example, "a.c-12.c" becomes "a.c" once its last "-" suffix is
						// removed, so it can be compared with the reference file name.
						String fileName = warning.getFile().replace("-" + allFileNameParts[allFileNameParts.length-1], "");
						if(fileName.equals(cppWarning.getFile())){
							String msg = warning.getMsg().split(": &apos")[0].trim();
							String msg2 = cppWarning.getMsg().split(": &apos")[0].trim();
							if(msg.equals(msg2)){
								found = true;
							}
							if(warning.getLine().equals(cppWarning.getLine())){
								found = true;
							}
						}				
					}
				}
				if(found){
					count++;
				}
			}
			System.out.println("Random (" + i + "): " + count + ".");
		}
		
	}
	
	public List<Warning> getWarnings(int maxConfigsPerFile) throws BiffException, IOException{
		List<Warning> warnings= new ArrayList<Warning>();
		Workbook workbook = Workbook.getWorkbook(new File("results-warnings-random.xls"));
		Sheet sheet = workbook.getSheet(0);
		for(int i = 0; i < sheet.getRows(); i++){
			String project = sheet.getCell(0, i).getContents();
			String file = sheet.getCell(2, i).getContents();
			String type = sheet.getCell(4, i).getContents();
			String line = sheet.getCell(3, i).getContents();
			String message = sheet.getCell(5, i).getContents();
			// Rows from files whose names contain "goomsl_yacc.y" are skipped before their variant
			// number is parsed.
			if(file.contains("goomsl_yacc.y")){continue;}
			String[] parts = file.split("-");
			// The variant number comes from the last "-" part with ".c" and ".h" removed. For
			// example, "a.c-12.c" gives 12, which is kept only when the cap is 12 or more. A
			// suffix that is not numeric throws NumberFormatException.
			int configNumber = new Integer(parts[parts.length-1].replace(".c", "").replace(".h", ""));
			if(configNumber > maxConfigsPerFile){continue;}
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
	
	/**
	 * This matches WarningCounter's reader: header row skipped, columns 0 to 4, and duplicates
	 * dropped through Warning's equality.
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
