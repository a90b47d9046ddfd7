package com.jalriria.learnenglishlanguageculture;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

public class QuizQuestion {

    // This is an object representing a question in the quiz

    //create instance variables
    private String question, correctAnswer, choice1, choice2, choice3, choice4, soundFile;

    // method to create quiz questions
    public static ArrayList buildQuizQuestions(ArrayList list, String question, String correctAnswer) {

        // Shuffles the caller's list in place, so both the returned question order and the list
        // passed in are reordered. Each row is a map keyed by the question and correctAnswer
        // arguments plus "sf".
        Collections.shuffle(list);

        // put all the correct answers into an array
        String[] arrayCorrectAnswers = new String[list.size()];
        for(int i = 0; i < list.size(); i++) {
            arrayCorrectAnswers[i] = ((HashMap<String, String>) list.get(i)).get(correctAnswer);
        }

        //create another ArrayList to receive quiz questions
        ArrayList qList = new ArrayList<>();

        for(int i = 0; i < list.size(); i++) {
            String correctA = ((HashMap<String, String>) list.get(i)).get(correctAnswer);

            // choose 3 options at random from the other correct answers for incorrect answers
            ArrayList<String> arrayCorrectAnswersList = new ArrayList(Arrays.asList(arrayCorrectAnswers)); // makes the array mutable
            // remove drops only the first equal string, so if two rows share an answer, that
            // answer can still appear as a wrong choice.
            arrayCorrectAnswersList.remove(correctA); // remove the possibilty that the correct answer is chosen as an incorrect answer
            Collections.shuffle(arrayCorrectAnswersList); // randomise order

            // build the array of possible answers with randomised order, maxamum of 4 (one correct + three incorrect)
            ArrayList<String> possibleAnswers = new ArrayList<>();
            possibleAnswers.add(correctA); // add correct first
            // Needs at least four rows. With four, exactly three other answers remain after
            // removal; with fewer, get throws IndexOutOfBoundsException.
            possibleAnswers.add(arrayCorrectAnswersList.get(0)); // then three incorrect
            possibleAnswers.add(arrayCorrectAnswersList.get(1));
            possibleAnswers.add(arrayCorrectAnswersList.get(2));
            // After this the correct answer may sit in any of the four choices, so callers must
            // compare against getCorrectAnswer rather than a fixed slot.
            Collections.shuffle(possibleAnswers); // randomise order

            // create object representing a question in the quiz
            QuizQuestion qObj = new QuizQuestion();
            qObj.setQuestion(((HashMap<String, String>) list.get(i)).get(question));
            qObj.setCorrectAnswer(correctA);
            qObj.setChoice1(possibleAnswers.get(0));
            qObj.setChoice2(possibleAnswers.get(1));
            qObj.setChoice3(possibleAnswers.get(2));
            qObj.setChoice4(possibleAnswers.get(3));
            // The sound file key is always "sf", unlike the question and answer keys, which are
            // passed in.
            qObj.setSoundFile(((HashMap<String, String>) list.get(i)).get("sf"));

            //add the quiz question to list
            qList.add(qObj);
        }
        return qList;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getCorrectAnswer() {
        return correctAnswer;
    }

    public void setCorrectAnswer(String correctAnswer) {
        this.correctAnswer = correctAnswer;
    }

    public String getChoice1() {
        return choice1;
    }

    public void setChoice1(String choice1) {
        this.choice1 = choice1;
    }

    public String getChoice2() {
        return choice2;
    }

    public void setChoice2(String choice2) {
        this.choice2 = choice2;
    }

    public String getChoice3() {
        return choice3;
    }

    public void setChoice3(String choice3) {
        this.choice3 = choice3;
    }

    public String getChoice4() {
        return choice4;
    }

    public void setChoice4(String choice4) {
        this.choice4 = choice4;
    }

    public String getSoundFile() {
        return soundFile;
    }

    public void setSoundFile(String soundFile) {
        this.soundFile = soundFile;
    }
}
