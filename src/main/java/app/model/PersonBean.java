/*
 * Mutable bean with a name and an age; the no-argument constructor leaves name null and age 0
 * until the setters run.
 */
package app.model;

public class PersonBean  {
	private String name;
	private int   age;
	
	public PersonBean() {

	}

	public int getAge() {
		return age;
	}

	public String getName() {
		return name;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public void setName(String name) {
		this.name = name;
	}

}
