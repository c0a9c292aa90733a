package edu.tallavex.cmpe202.umlparser;

import com.github.javaparser.JavaParser;
import com.github.javaparser.ParseException;
import com.github.javaparser.ast.CompilationUnit;
import com.github.javaparser.ast.body.BodyDeclaration;
import com.github.javaparser.ast.body.ClassOrInterfaceDeclaration;
import com.github.javaparser.ast.body.ConstructorDeclaration;
import com.github.javaparser.ast.body.FieldDeclaration;
import com.github.javaparser.ast.body.MethodDeclaration;
import com.github.javaparser.ast.body.ModifierSet;
import com.github.javaparser.ast.body.Parameter;
import com.github.javaparser.ast.body.TypeDeclaration;
import com.github.javaparser.ast.body.VariableDeclarator;
import com.github.javaparser.ast.type.ClassOrInterfaceType;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Parser class uses the JavaParser to parse the java classes and extracts
 * PlantUML data
 * 
 *
 */

public class Parser {
	// instantiating dependent classes
	GetDependency dependency = new GetDependency();
	GetMultiplicity multiplicity = new GetMultiplicity();

	/**
	 * Set when a public get* or set* method is seen. Both start false for every type.
	 */
	boolean getFlag = false;
	boolean setFlag = false;
	// list of different parameters to be extracted from JavaParser
	public List<String> classesCollection = new ArrayList<>();
	public List<String> interfacesCollection = new ArrayList<>();
	public List<String> variablesCollection = new ArrayList<>();
	public List<String> checkGetterSetter = new ArrayList<>();
	/**
	 * These are replaced for every type. The maps keep the old lists, so each class keeps its own
	 * entries.
	 */
	public List<String> dependentClass;
	public List<String> extendsList;
	public List<String> implementsList;
	public List<String> methodsList;
	public List<String> fieldsList;
	// Maps of different parameters - class name and list of different element
	// extracted by JavaParser
	public Map<String, List<String>> implementsCollection = new HashMap<>();
	public Map<String, List<String>> extendsCollection = new HashMap<>();
	public Map<String, List<String>> methodsCollection = new HashMap<>();
	public Map<String, List<String>> fieldCollection = new HashMap<>();
	public Map<String, List<String>> dependencyMap = new HashMap<>();
	public Set<String> potentialfieldSet = new HashSet<>();
	public Set<String> dependencySet = new HashSet<>();

	/**
	 * method to parse every java class using the maps and lists declared above
	 * 
	 * @param file
	 * @throws IOException
	 * @throws ParseException
	 */
	public void parser(File file) throws IOException, ParseException {

		FileInputStream inputFile = new FileInputStream(file);

		// Creating object of CompilationUnit
		CompilationUnit cu;
		try {
			cu = JavaParser.parse(inputFile);
		} finally {
			inputFile.close();
		}
		// Read type declaration
		for (TypeDeclaration type : cu.getTypes()) {
			// instantiate all the lists
			implementsList = new ArrayList<>();
			extendsList = new ArrayList<>();
			methodsList = new ArrayList<>();
			fieldsList = new ArrayList<>();
			dependentClass = new ArrayList<>();
			getFlag = false;
			setFlag = false;
			if (type instanceof ClassOrInterfaceDeclaration) {

				ClassOrInterfaceDeclaration ci = (ClassOrInterfaceDeclaration) type;
				// Write the interface and classes
				if (ci.isInterface()) {
					interfacesCollection.add(ci.getName());
				} else {
					classesCollection.add(ci.getName());
				}

				// Extends
				if (ci.getExtends() != null) {
					for (ClassOrInterfaceType cit : ci.getExtends()) {
						extendsList.add(cit.getName());
					}
				}

				// Implements
				if (ci.getImplements() != null) {
					for (ClassOrInterfaceType cit : ci.getImplements()) {
						implementsList.add(cit.getName());
					}
				}
				// Parse for all members of the class
				if (ci.getMembers() != null) {
					for (BodyDeclaration body : ci.getMembers()) {
						if (body instanceof ConstructorDeclaration) {
							String modifier = "";
							String constructorParams = "";
							boolean flag = false;

							ConstructorDeclaration constructor = (ConstructorDeclaration) body;
							if (constructor.getModifiers() == ModifierSet.PUBLIC && (modifier == "~" || modifier == "+"
									|| modifier == "-" || modifier == "#")) {
								break;
							}
							// multiple constructor params
							List<Parameter> parameters = constructor.getParameters();
							Iterator<Parameter> iterators = parameters.iterator();
							while (iterators.hasNext()) {
								// The type and the name come without modifiers such as final.
								Parameter parameter = iterators.next();
								String paramType = parameter.getType() + (parameter.isVarArgs() ? "..." : "");
								String paramName = parameter.getId().toString();
								if (flag) {
									constructorParams = constructorParams + "," + paramName + " : " + paramType;
								} else {
									constructorParams = paramName + " : " + paramType;
									flag = true;
								}
								dependentClass.add(paramType + " " + paramName);
							}

							// Modifier is empty, so entries start with a space. For example, A(int
							// x, B y) becomes " A(x : int,y : B)".
							methodsList.add(modifier + " " + constructor.getName() + "(" + constructorParams + ")");
						}

						if (body instanceof MethodDeclaration) {

							MethodDeclaration method = (MethodDeclaration) body;
							List<Parameter> methodParameters = method.getParameters();
							for (int q = 0; q < methodParameters.size(); q++) {
								// Every parameter of every method, public or not, becomes a "Type
								// name" dependency candidate.
								Parameter parameter = methodParameters.get(q);
								dependentClass.add(parameter.getType() + (parameter.isVarArgs() ? "..." : "") + " "
										+ parameter.getId().toString());
							}
							// Filter Public methods
							if (ModifierSet.isPublic(method.getModifiers())) {
								String methodParams = "";
								Boolean flag = false;
								List<Parameter> parameters = method.getParameters();
								Iterator<Parameter> iterators = parameters.iterator();
								while (iterators.hasNext()) {
									Parameter parameter = iterators.next();
									String paramType = parameter.getType() + (parameter.isVarArgs() ? "..." : "");
									String paramName = parameter.getId().toString();
									if (flag) {
										methodParams = methodParams + "," + paramName + " : " + paramType;
									} else {
										methodParams = paramName + " : " + paramType;
										flag = true;
									}

								}
								// used by getter and setter
								if (method.getName().startsWith("get")) {
									getFlag = true;
								}
								if (method.getName().startsWith("set")) {
									setFlag = true;
								}

								// The format "+ name(params) : type" is what findGettersSetters
								// cuts at offset 5 to drop "+ get" or "+ set".
								methodsList.add("+ " + method.getName() + "(" + methodParams + ") : " + method.getType());
							}
						}

						if (body instanceof FieldDeclaration) {
							FieldDeclaration field = (FieldDeclaration) body;
							String modifier = "";
							// collect class variables for multiplicity
							for (VariableDeclarator variable : field.getVariables()) {
								// Every field, whatever its modifier, is recorded in the
								// "ClassName Type var" form GetMultiplicity splits.
								variablesCollection
										.add(ci.getName() + " " + field.getType() + " " + variable.getId().getName());
							}
							// As UML Notation used private(-), public(+), protected(#), package(~)

							// filter private and public fields
							if (ModifierSet.isPrivate(field.getModifiers())
									|| ModifierSet.isPublic(field.getModifiers())) {
								for (VariableDeclarator variable : field.getVariables()) {
									if (field.getModifiers() == ModifierSet.PUBLIC && (modifier == "~" || modifier == "+"
											|| modifier == "-" || modifier == "#")) {
										break;
									}

									// getDependency splits this "-  name : type" layout by
									// position.
									fieldsList.add((ModifierSet.isPrivate(field.getModifiers()) ? "-" : "+") + "  "
											+ variable.getId().getName() + " : " + field.getType());
								}

							}
						}
					}
				}
				// Records the class only when both a public get* and a public set* method were
				// seen.
				if (getFlag && setFlag) // checks if getter setter is defined in the class
				{
					checkGetterSetter.add(ci.getName());
				}

				// put values in the maps
				implementsCollection.put(ci.getName(), implementsList);
				extendsCollection.put(ci.getName(), extendsList);
				methodsCollection.put(ci.getName(), methodsList);
				fieldCollection.put(ci.getName(), fieldsList);
				dependencyMap.put(ci.getName(), dependentClass);
			}
		}

	}

	/**
	 * method to get all the methods from map as string
	 * 
	 * @param classname
	 * @return
	 */
	public String getMethods(String classname) {
		String string = "";
		for (Map.Entry<String, List<String>> m : methodsCollection.entrySet()) {
			if ((m.getKey().equals(classname)) && (!m.getValue().isEmpty())) {
				if (m.getValue().size() > 1) {
					for (int j = 0; j < m.getValue().size(); j++) {
						string = string + m.getValue().get(j) + "\n";
					}
				} else {
					// A one-element list prints as "[x]". Stripping the brackets gives the same
					// text as the loop branch.
					string = string + m.getValue().toString().substring(1, m.getValue().toString().length() - 1) + "\n";
				}
			}
		}

		return string;
	}

	/**
	 * method to return all the fields as a string
	 * 
	 * @param classname
	 * @return
	 */
	public String getfieldsList(String classname) {
		String string = "";
		for (Map.Entry<String, List<String>> f : fieldCollection.entrySet()) {
			if ((f.getKey().equals(classname)) && (!f.getValue().isEmpty())) {
				if (f.getValue().size() > 1) {
					for (int j = 0; j < f.getValue().size(); j++) {
						string = string + f.getValue().get(j) + "\n";
					}
				} else {
					// Same bracket stripping as in getMethods for a single field.
					string = string + f.getValue().toString().substring(1, f.getValue().toString().length() - 1) + "\n";
				}
			}
		}

		return string;
	}

	/**
	 * method to find getter and setter in the methodCollections and mark the
	 * corresponding field as public attribute(+)
	 */
	public void findGettersSetters() {
		for (int i = 0; i < checkGetterSetter.size(); i++) {
			String classname = checkGetterSetter.get(i);
			// The names are gathered per class.
			potentialfieldSet.clear();
			for (Map.Entry<String, List<String>> entry : methodsCollection.entrySet()) {
				if (entry.getKey().equals(classname)) {
					List<String> mList = entry.getValue();
					for (int x = 0; x < mList.size(); x++) {
						// Only public methods whose names start with get or set are taken.
						if (mList.get(x).startsWith("+ get")) {
							// "+ getName() : String" gives "Name", stored as "name".
							String property = mList.get(x).substring(5, mList.get(x).indexOf("("));
							potentialfieldSet.add(property.toLowerCase());
						}
						if (mList.get(x).startsWith("+ set")) {
							String property = mList.get(x).substring(5, mList.get(x).indexOf("("));
							potentialfieldSet.add(property.toLowerCase());
						}

					}

					for (Map.Entry<String, List<String>> entrylist : fieldCollection.entrySet()) {
						if (entrylist.getKey().equals(classname)) {
							// Walked from the end, so an entry moved to the end is not met again.
							for (int y = entrylist.getValue().size() - 1; y >= 0; y--) {
								// Expects one modifier character and two spaces before the name:
								// "-  count : int" gives "count".
								String temp = entrylist.getValue().get(y)
										.substring(3, entrylist.getValue().get(y).indexOf(" :")).toLowerCase();
								if (potentialfieldSet.contains(temp)) {
									String tempp = entrylist.getValue().get(y).replace("-", "+");
									// The rewritten entry moves to the end of the list.
									entrylist.getValue().remove(y);
									entrylist.getValue().add(tempp);
								}

							}

						}

					}

				}
			}
		}

	}

	/**
	 * method to build the string to be output as plantuml source code
	 * 
	 * @return
	 */
	public String outputStringBuilder() {
		String write = "";
		for (int i = 0; i < classesCollection.size(); i++) {
			String methods = getMethods(classesCollection.get(i));
			String fieldsList = getfieldsList(classesCollection.get(i));
			write = write + "class " + classesCollection.get(i) + " {" + "\n";
			write = write + fieldsList + "\n";

			write = write + methods + "\n";

			write = write + "}" + "\n";
		}

		for (int i = 0; i < interfacesCollection.size(); i++) {
			String methods = getMethods(interfacesCollection.get(i));
			write = write + "interface " + interfacesCollection.get(i) + " {" + "\n";
			write = write + methods + "\n";
			write = write + "}" + "\n";

		}

		for (Map.Entry<String, List<String>> e : extendsCollection.entrySet()) {
			if (e.getValue().isEmpty()) {
				continue;
			} else {
				// One line for each supertype: an interface may extend several.
				for (int j = 0; j < e.getValue().size(); j++) {
					write = write + e.getValue().get(j) + "<|-- " + e.getKey() + "\n";
				}
			}
		}

		for (Map.Entry<String, List<String>> i : implementsCollection.entrySet()) {

			if (i.getValue().isEmpty()) {
				continue;
			}

			// Several interfaces are written one per line.
			if (i.getValue().size() > 1) {
				for (int j = 0; j < i.getValue().size(); j++) {
					write = write + i.getValue().get(j) + "<|.." + i.getKey() + "\n";
				}

			} else {
				String value = i.getValue().toString();
				write = write + value.substring(1, value.length() - 1) + "<|.. " + i.getKey() + "\n";
			}
		}

		// Write multiplicity
		write = write + multiplicity.getMultiplicity(classesCollection, interfacesCollection, variablesCollection);
		// Write dependency
		write = write + dependency.getDependency(dependencyMap, fieldCollection, dependencySet, classesCollection,
				interfacesCollection);

		return write;

	}

	/**
	 * method to write the output string as a plantUML source code
	 * 
	 * @param outputFileName
	 * @return
	 * @throws FileNotFoundException
	 * @throws IOException
	 */

	public String outputToFile(String outputFileName) throws FileNotFoundException, IOException {
		File outputFile = new File(System.getProperty("user.dir"), outputFileName);
		String string = outputStringBuilder();

		try (Writer writer = new BufferedWriter(
				new OutputStreamWriter(new FileOutputStream(outputFile), "utf-8") /* encoding */)) {
			// The @startuml/@enduml pair marks the diagram that SourceFileReader turns into an
			// image.
			writer.write("@startuml" + "\n");
			writer.write(string);
			System.out.println("Extracted elements from each class and interface:" + "\n" + string);
			writer.write("@enduml");
		}
		// The returned text lacks the @startuml/@enduml markers written to the file.
		return string;

	}

}
