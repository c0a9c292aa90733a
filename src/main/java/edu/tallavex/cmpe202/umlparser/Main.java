/*
 * Parses each Java file in the folder given as the first argument, writes PlantUML text to the
 * file named by the second, then renders that file as PNG.
 */
package edu.tallavex.cmpe202.umlparser;

import java.io.File;

public class Main {

/**
 * Driver class
 * @param args
 * @throws Exception
 */
	public static void main(String[] args) throws Exception {
		String sourceFiles = args[0];
		String outputFile = args[1];
		OutputPNG out = new OutputPNG();
		Parser parser = new Parser();
		FileIterator iterator = new FileIterator();

		File[] list = iterator.fileIterator(sourceFiles);
		System.out.println("List of Java classes in the Source folder:" + "\n");
		for (int i = 0; i < list.length; i++) {
			System.out.println(list[i].getName());
			parser.parser(list[i]);
		}

		// Needs every file parsed first, and runs before writing so its changes reach the output.
		parser.findGettersSetters();
		parser.outputToFile(outputFile);
		out.generatePNG(outputFile);
	}

}
