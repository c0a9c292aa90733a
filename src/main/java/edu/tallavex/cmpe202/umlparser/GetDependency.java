package edu.tallavex.cmpe202.umlparser;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Class to find dependencies between classes
 * getDependency, writeDependency
 *
 */
public class GetDependency {

	/**
	 * method to get dependency between two classes
	 * 
	 * @param dependencyMap
	 * @param fieldCollection
	 * @param dependencySet
	 * @param classesCollection
	 * @param interfacesCollection
	 * @return
	 */
	public String getDependency(Map<String, List<String>> dependencyMap, Map<String, List<String>> fieldCollection,
			Set<String> dependencySet, List<String> classesCollection, List<String> interfacesCollection) {
		String string = "";
		Boolean flag = false;
		// Iterate through map of constructor and method parameters per class
		for (Map.Entry<String, List<String>> entry : dependencyMap.entrySet()) {
			if (!entry.getValue().isEmpty()) {
				for (int itr = 0; itr < entry.getValue().size(); itr++) {
					// Reset for each parameter, so a match found for one parameter does not
					// suppress the next.
					flag = false;
					// iterate through set which maps fields of class and type
					for (Map.Entry<String, List<String>> check : fieldCollection.entrySet()) {
						if ((check.getKey().equals(entry.getKey())) && (!check.getValue().isEmpty())) {
							for (int in = 0; in < check.getValue().size(); in++) {
								String temp = check.getValue().get(in);
								String compareWith[] = temp.split(" ");

								// Field entries look like "-  count : int", so splitting on spaces
								// gives ["-", "", "count", ":", "int"] and [4] + " " + [2] rebuilds
								// "int count", the "Type name" form used for parameters.
								if (entry.getValue().get(itr).equals(compareWith[4] + " " + compareWith[2])) {
									flag = true; // to check if the method argument already exists in fields
								}

							}
						}

					}
					// Write dependency
					if (flag == false) {
						// Splitting "Type name" on spaces gives the parameter's type as the
						// dependency target.
						writeDependency(entry.getKey(), (entry.getValue().get(itr)).split(" ")[0], classesCollection,
								interfacesCollection, dependencySet);
					}
				}
			}
		}

		// Entries are "Class Type" from writeDependency and come out in HashSet order, not
		// insertion order.
		Iterator<String> dependencyIterator = dependencySet.iterator();
		while (dependencyIterator.hasNext()) {
			String pair[] = dependencyIterator.next().split(" ");
			// Emits a PlantUML dependency arrow, for example "A ..> B".
			string = string + pair[0] + " ..> " + pair[1] + "\n";
		}

		return string;
	}

	/**
	 * method to write dependency
	 * 
	 * @param key
	 * @param string
	 * @param classesCollection
	 * @param interfacesCollection
	 * @param dependencySet
	 */
	public void writeDependency(String key, String string, List<String> classesCollection,
			List<String> interfacesCollection, Set<String> dependencySet) {
		// Only types that are parsed classes or interfaces count, so types like int or String
		// never appear. The set drops repeated pairs.
		if (classesCollection.contains(string) || interfacesCollection.contains(string)) {
			dependencySet.add(key + " " + string);
		}

	}
}
