/*
 * Runs Main end to end: each test writes Java sources into a fresh temporary folder, calls
 * Main.main with that folder and an output path under target, then reads the written text back.
 * Assertions check whole lines of the emitted class diagram, covering members, inheritance,
 * associations, dependencies and getter/setter visibility. Each test uses its own output name, so
 * tests never share a result file.
 */
package edu.tallavex.cmpe202.umlparser;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs Main as a user does, on Java files written into a temporary folder
 *
 */
public class MainTest {

	/**
	 * JUnit creates this folder before each test and deletes it afterwards.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * method to write the files (name, text, name, text...), run Main and read the text file
	 * 
	 * @param output
	 * @param files
	 * @return
	 * @throws Exception
	 */
	private String run(String output, String... files) throws Exception {
		// Arguments come in name/text pairs, e.g. ("A.java", "class A { }") writes one file; an
		// odd count fails on files[i + 1].
		for (int i = 0; i < files.length; i += 2) {
			Files.write(new File(folder.getRoot(), files[i]).toPath(), files[i + 1].getBytes(StandardCharsets.UTF_8));
		}
		// The output path is relative to the working directory, so run and read must agree on
		// "target".
		Main.main(new String[] { folder.getRoot().getPath(), "target/" + output + ".txt" });
		return new String(Files.readAllBytes(new File("target", output + ".txt").toPath()), StandardCharsets.UTF_8);
	}

	@Test
	public void diagramText() throws Exception {
		String text = run("diagramText", "A.java",
				"public class A extends P implements I { private int count; public String label;"
						+ " public A(int start) { } public int total(int x) { return x; } private void hidden() { } }",
				"P.java", "class P { }", "I.java", "interface I { public void run(); }", "J.java",
				"public interface J extends K, L { } interface K { } interface L { }", "notes.txt", "class Notes { }");
		assertTrue(text.startsWith("@startuml\n") && text.endsWith("@enduml"));
		for (String line : new String[] { "class A {", "-  count : int", "+  label : String", " A(start : int)",
				"+ total(x : int) : int", "interface I {", "+ run() : void", "P<|-- A", "I<|.. A", "K<|-- J",
				"L<|-- J" }) {
			// Wrapping in newlines forces a whole-line match rather than a substring of a longer
			// line.
			assertTrue(line, text.contains("\n" + line + "\n"));
		}
		assertFalse(text.contains("hidden"));
		// notes.txt holds a class, yet only .java files may be parsed.
		assertFalse(text.contains("Notes"));
	}

	@Test
	public void associations() throws Exception {
		String text = run("associations", "A.java",
				"class A { private B b; } class B { } class C { private Collection<B> items; }"
						+ " class X { private Y y; } class Y { private Collection<X> xs; }"
						+ " class R { private Collection raw; private Collection<? extends B> some; }");
		// A single reference gives multiplicity "1", Collection<B> gives "*".
		assertTrue(text.contains("\nA  \"0\" - \"1\" B\n"));
		assertTrue(text.contains("\nC  \"0\" - \"*\" B\n"));
		assertTrue(text.contains("\nX  \"*\" - \"1\" Y\n"));
		// The X/Y pair references each other, yet only one line may appear, from X.
		assertFalse(text.contains("Y  \""));
	}

	@Test
	public void dependencies() throws Exception {
		String text = run("dependencies", "A.java",
				"class A { public void use(C c) { } } class C { } class D { private C c; public void set(C c) { } }"
						+ " class E { public E(int n, C c) { } } class F { public F(final C c) { } }"
						+ " class G { public void take(final C c, Map<String, Integer> m) { } }");
		assertTrue(text.contains("\nA ..> C\n"));
		assertTrue(text.contains("\nE ..> C\n"));
		assertTrue(text.contains("\nF ..> C\n"));
		assertTrue(text.contains("\nG ..> C\n"));
		// Parameters are joined by a bare comma, the final modifier is dropped and generic
		// arguments are kept.
		assertTrue(text.contains("\n+ take(c : C,m : Map<String, Integer>) : void\n"));
		// D also holds a C field, so the association replaces the dependency.
		assertFalse(text.contains("D ..>"));
	}

	@Test
	public void png() throws Exception {
		run("png", "A.java", "class A { private B b; } class B { }");
		// The image shares the text file's base name with a .png extension; ImageIO.read returns
		// null when the bytes are not a readable image.
		assertNotNull(ImageIO.read(new File("target", "png.png")));
	}

	@Test
	public void gettersSetters() throws Exception {
		String text = run("gettersSetters", "A.java",
				"class Person { private String first; private int age; public String getFirst() { return first; }"
						+ " public void setFirst(String f) { } public int getAge() { return age; } public void setAge(int a) { } }"
						+ " class Shop { private String street; public void setStreet(String s) { } }"
						+ " class Address { private String street; public String getStreet() { return street; } }"
						+ " class Named { private int code; public String getLabel() { return null; } public void setLabel(String l) { } }"
						+ " class Valued { private String label; public int getCode() { return 0; } public void setCode(int c) { } }"
						+ " class Ab { private int w; public Ab(int offset) { } public int getW() { return w; } public void setW(int w) { } }");
		// A private field turns public only with both a getter and a setter named after it, e.g.
		// Person's first; Shop and Address have one side, and Named and Valued name other fields.
		for (String line : new String[] { "+  first : String", "+  age : int", "-  street : String", "-  code : int",
				"-  label : String", "+  w : int" }) {
			assertTrue(line, text.contains("\n" + line + "\n"));
		}
		assertFalse(text.contains("+  street"));
	}
}
