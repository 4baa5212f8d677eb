/*
 * Checks the question base shipped with the app, through QuizRepository and the lower-level
 * QuestionBank. Questions are addressed by source, by a section from 1 to 15 and by a 1-based
 * number. Before shuffle, answer 1 is the right one; shuffle moves it to getCorrectIndex.
 * Out-of-range sections give a count of 0 and a null question, while the repository and the bank
 * treat a too-large number differently.
 */
package app.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QuizRepositoryTest {

    @Test
    public void everySectionOfTheShippedBaseGivesAQuestionWhoseRightAnswerIsFoundAfterShuffle() {
        QuizRepository repository = new QuizRepository(RuntimeEnvironment.getApplication());
        for (int section = 1; section <= 15; section++) {
            assertTrue("section " + section, repository.getCount(1, section) >= 3);
            // The number equal to the count picks the section's last question, which must exist.
            Question question = repository.getQuestion(1, section, repository.getCount(1, section));
            String right = question.getAnswer(1);
            // The section number is the shuffle argument, so each pass uses a different value; the
            // right text must be found at getCorrectIndex whatever order results.
            question.shuffle(section);
            assertTrue(question.getText(), question.getText().endsWith("?"));
            assertEquals(right, question.getAnswer(question.getCorrectIndex()));
        }
        Question first = repository.getQuestion(1, 4, 1);
        first.shuffle(0);
        assertEquals("Какой океан самый большой?", first.getText());
        assertEquals("Тихий", first.getAnswer(first.getCorrectIndex()));
        // With argument 0, this question's right answer lands on position 4.
        assertEquals(4, first.getCorrectIndex());
        // source 0 reads the same shipped base
        assertEquals(repository.getCount(1, 4), repository.getCount(0, 4));
        assertEquals("Какой океан самый большой?", repository.getQuestion(0, 4, 1).getText());
    }

    @Test
    public void outOfRangeSectionsAndNumbers() {
        QuizRepository repository = new QuizRepository(RuntimeEnvironment.getApplication());
        assertEquals(0, repository.getCount(1, 0));
        assertEquals(0, repository.getCount(1, 16));
        assertNull(repository.getQuestion(1, 16, 1));
        // a number past the section's count falls back to its first question
        Question fallback = repository.getQuestion(1, 2, 99);
        assertNotNull(fallback);
        assertEquals(repository.getQuestion(1, 2, 1).getText(), fallback.getText());

        // QuestionBank reads base.ag straight from the app's files directory, which the repository
        // built above must already have filled for the reads below to work.
        QuestionBank bank = new QuestionBank(RuntimeEnvironment.getApplication().getFileStreamPath("base.ag").getPath());
        // Numbers start at 1: both 0 and count + 1 give null, as does section 0, so the bank has
        // no fallback like the repository's.
        assertNull(bank.readQuestion(2, 0));
        assertNull(bank.readQuestion(2, bank.getCount(2) + 1));
        assertNull(bank.readQuestion(0, 1));
        // Answers run from 1 to 4; position 5 gives an empty string, not an exception.
        assertEquals("", bank.readQuestion(2, 1).getAnswer(5));
    }
}
