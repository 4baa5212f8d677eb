/*
 * Holds one quiz question with four answers at 1-based positions, and keeps the correct answer as
 * text rather than as a position. Because of that, getCorrectIndex still finds the correct answer
 * after shuffle has reordered the answers, by comparing strings.
 */
package app.quiz;

import java.util.ArrayList;

public class Question {
	
	private String text;
	private String[] answers = new String[4];
	private int number;
	/**
	 * Each row is a permutation of 1-based answer positions, and shuffle picks a row by n % 10.
	 */
	private int[][] shuffleOrders = {	{ 4, 3, 2, 1 }, { 1, 2, 3, 4 }, { 1, 4, 2, 3 }, { 2, 1, 3, 4 }, { 3, 1, 4, 2 },
										{ 4, 3, 1, 2 }, { 2, 4, 1, 3 }, { 2, 4, 3, 1 }, { 3, 2, 4, 1 }, { 2, 1, 3, 4 } };
	private String correctAnswer;
	
	public String getAnswer(int index) {
		
		if (index >= 1 && index <= 4)
			return answers[index -1];
		return "";
	}

	public String getText() {
		
		return text;
	}

	/**
	 * Returns -1 if no answer equals correctAnswer, and throws if an answer slot was never set.
	 */
	public int getCorrectIndex() {
		
		for (int i = 0; i < 4; i++)
			if (answers[i].equals(correctAnswer))
				return i + 1;
		return -1;
	}

	public void shuffle(int n) {
		
		ArrayList<String> list = new ArrayList<String>();
		// n must be non-negative, since % keeps the sign and a negative row index would throw.
		n = n % 10;
		
		for (int i = 0; i < 4; i++)
			list.add(answers[i]);
		
		// Reads from the copied list so earlier writes don't disturb later reads; for example, row
		// {4, 3, 2, 1} reverses the answers.
		for (int i = 0; i < 4; i++)
			answers[i] = list.get(shuffleOrders[n][i] - 1);
	}


	public void setAnswer(int index, String answer) {
		
		if (index >= 1 && index <= 4)
			answers[index-1] = answer;
	}
	
	public void setNumber(int number) {
		
		this.number = number;
	}
	
	public void setText(String text) {
		
		this.text = text;
	}
	
	public void setCorrectAnswer(String answer) {
		
		this.correctAnswer = answer;
	}
}
