/*
 * One warning: cppcheck's findings as CppCheckCaller parses them, and the rows of the warning
 * sheets that the counters read. Two warnings are equal when every field is, so callers drop
 * repeats with List.contains.
 */
package model;

import java.util.Objects;

public class Warning {

	private String project;
	private String algorithm;
	private String file;
	private String line;
	private String type;
	private String id;
	private String msg;

	public String getProject() {
		return project;
	}

	public void setProject(String project) {
		this.project = project;
	}

	public String getAlgorithm() {
		return algorithm;
	}

	public void setAlgorithm(String algorithm) {
		this.algorithm = algorithm;
	}

	public String getFile() {
		return file;
	}

	public void setFile(String file) {
		this.file = file;
	}

	public String getLine() {
		return line;
	}

	public void setLine(String line) {
		this.line = line;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	@Override
	public boolean equals(Object other) {
		if (!(other instanceof Warning)) {
			return false;
		}
		Warning warning = (Warning) other;
		return Objects.equals(project, warning.project) && Objects.equals(algorithm, warning.algorithm)
				&& Objects.equals(file, warning.file) && Objects.equals(line, warning.line)
				&& Objects.equals(type, warning.type) && Objects.equals(id, warning.id)
				&& Objects.equals(msg, warning.msg);
	}

	@Override
	public int hashCode() {
		return Objects.hash(project, algorithm, file, line, type, id, msg);
	}
}
