/*
 * Prints one total for each per-file cap from 1 to 40. The total is the sum, over every .c and .h
 * file under "projects", of the smaller of 2 to the power of the file's directive count and the cap.
 */
package core;

import core.algorithms.RandomSampling;

import java.io.File;

public class NumberOfConfigsRandomSampling {

	/**
	 * This counter is shared by the recursive listFiles calls and is reset to zero before each
	 * cap.
	 */
	public static int configs = 0;
	
	public static void main(String[] args) throws Exception {
		for(int i = 1; i <= 40; i++){
			configs = 0;
			listFiles(new File("projects"), i);
			System.out.println(configs);
		}
	}
	
	public static void listFiles(File path, int maxConfigsPerFile) throws Exception {
        if(path.isDirectory()){
            for(File file : path.listFiles()){
                listFiles(file, maxConfigsPerFile);
            }
        }else{
        	if(path.getName().endsWith(".c") || path.getName().endsWith(".h")){
        		int directives = new RandomSampling().getDirectives(path).size();
        		// For example, with 3 directives and a cap of 5, 2³ = 8 is not below 5, so 5 is
        		// added. With a cap of 10, 8 is added. Math.pow returns a double, and the compound
        		// += narrows it back to int.
        		if(Math.pow(2, directives) < maxConfigsPerFile){
        			configs += Math.pow(2, directives);
        		}else{
        			configs += maxConfigsPerFile;
        		}
        	}
        }
    }	
}
