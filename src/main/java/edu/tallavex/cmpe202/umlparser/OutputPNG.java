package edu.tallavex.cmpe202.umlparser;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

import net.sourceforge.plantuml.GeneratedImage;
import net.sourceforge.plantuml.SourceFileReader;

/**
 * Class takes the PlantUml code and converts it into PNG
 *
 */
public class OutputPNG {

	/**
	 * Method using PlantUml Jar to generate PNG
	 * 
	 * @param outputFile
	 * @throws IOException
	 */
	public void generatePNG(String outputFile) throws IOException {

		try {
			// open existing plantuml file
			File f1 = new File(System.getProperty("user.dir"), outputFile);
			SourceFileReader fetch = new SourceFileReader(f1);

			// fetching the png
			List<GeneratedImage> list = fetch.getGeneratedImages();
			// Only the first diagram is used. With no diagram the list is empty and get(0) throws.
			File png = list.get(0).getPngFile();

			System.out.println("Destination PNG file:" + png);
		}

		catch (FileNotFoundException e) {
			// Only a missing file is handled here. Other IOExceptions propagate to the caller.
			e.printStackTrace();
		}
	}
}
