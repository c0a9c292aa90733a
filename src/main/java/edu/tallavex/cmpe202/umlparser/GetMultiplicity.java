package edu.tallavex.cmpe202.umlparser;

import java.util.ArrayList;
import java.util.List;

public class GetMultiplicity {
	/**
	 * method to get the multiplicity between two classes
	 * 
	 * @param classesCollection
	 * @param interfacesCollection
	 * @param variablesCollection
	 * @return
	 */

	public String getMultiplicity(List<String> classesCollection, List<String> interfacesCollection,
			List<String> variablesCollection) {
		String string = "";
		ArrayList<String[]> multiplicityArray = new ArrayList<String[]>();

		// Filter out class variables based on whether they are present in
		// classesCollection, interfacesCollection or collections
		for (int i = 0; i < variablesCollection.size(); i++) {
			String variableString = variablesCollection.get(i);
			// Entries are "ClassName Type varName", so [1] is the declared type.
			String[] splitArray = variableString.split(" ");
			// Filled as [source, target, source-end multiplicity, target-end multiplicity].
			String array[] = new String[4];// array with a multiplicity mapping: Name1, Name2, Multiplicity1,
											// Multiplicity2
			// Name1 dependent on name2
			// Multiplicity cases 0..1 and 0..*
			if (classesCollection.contains(splitArray[1]) || interfacesCollection.contains(splitArray[1])) {
				array[0] = splitArray[0];
				array[1] = splitArray[1];
				array[2] = "0";
				array[3] = "1";
				multiplicityArray.add(array);
			}

			// Only types starting with "Collection" and closing their type argument are unwrapped.
			// "Collection<B>" yields element type B with a "*" target end.
			if (splitArray[1].startsWith("Collection") && splitArray[1].contains(">")
					&& (classesCollection
							.contains(splitArray[1].substring(splitArray[1].indexOf("<") + 1, splitArray[1].indexOf(">")))
							|| interfacesCollection.contains(splitArray[1].substring(splitArray[1].indexOf("<") + 1,
									splitArray[1].indexOf(">"))))) {
				array[0] = splitArray[0];
				array[1] = splitArray[1].substring(splitArray[1].indexOf("<") + 1, splitArray[1].indexOf(">"));
				array[2] = "0";
				array[3] = "*";
				multiplicityArray.add(array);
			}
		}

		for (int i = 0; i < multiplicityArray.size(); i++) {
			// Console spacing only; the returned text is unchanged.
			System.out.println("\n");
			for (int j = i + 1; j < multiplicityArray.size(); j++) {
				// An opposite pair such as A→B (0,1) and B→A (0,*) merges into one line [A, B, *,
				// 1]. The later entry is dropped.
				if (multiplicityArray.get(i)[0].equals(multiplicityArray.get(j)[1])
						&& multiplicityArray.get(i)[1].equals(multiplicityArray.get(j)[0])) {
					multiplicityArray.get(i)[2] = multiplicityArray.get(j)[3];
					// The next entry shifts into slot j, so j is checked again.
					multiplicityArray.remove(j--);
				}
			}
		}

		// Write multiplicity
		for (int i = 0; i < multiplicityArray.size(); i++) {
			System.out.println("\n");
			// PlantUML association form, for example: A  "0" - "1" B.
			string = string + multiplicityArray.get(i)[0] + "  \"" + multiplicityArray.get(i)[2] + "\" - " + "\""
					+ multiplicityArray.get(i)[3] + "\" " + multiplicityArray.get(i)[1] + "\n";
		}

		return string;
	}

}
