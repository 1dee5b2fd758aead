/*
 * Keeps fixed pools of Portuguese phrases for spoken workout feedback and returns one at random
 * each time a public property is read. Every public property is a custom getter with no backing
 * field, so each access calls random() again, and two reads in a row may give different phrases. A
 * caller that needs the same phrase twice must keep the first result. The pools are private
 * read-only lists and none is empty, so random() never throws here. Level names are the one
 * exception: they are looked up by number, not drawn at random.
 */
package com.reactlibrary.speakerManager.speeches

object TechnosAvailableActivitySpeeches {

    /**
     * Each pool backs exactly one getter below; adding or removing a phrase changes only the
     * choices, since nothing indexes these lists by position.
     */
    private val START_ACTIVITY_SPEECHES = listOf(
        "Tudo pronto, vamos começar!",
        "Preparado? Vamos nessa!",
        "Tudo certo! Hora de começar!",
        "Vamos lá, dê o seu melhor!",
        "Pronto para a ação? Vamos em frente!",
        "Tudo em ordem, vamos com tudo!",
        "Preparado para começar? Vamos lá!",
        "Vamos lá, sua jornada começa agora!",
        "Está pronto? Hora de começar!"
    )

    private val PAUSE_ACTIVITY_SPEECHES = listOf(
        "Atividade pausada. Respire fundo.",
        "Pausa ativada. Aproveite o descanso.",
        "Você pausou a atividade. Relaxe um pouco.",
        "Pausa iniciada. Descanse e prepare-se para continuar.",
        "Atividade em pausa. Recupere suas energias."
    )

    private val RESUME_ACTIVITY_SPEECHES = listOf(
        "Vamos retomar de onde paramos!",
        "De volta à ação. Vamos continuar!",
        "Atividade retomada. Mantenha o ritmo!",
        "Vamos seguir em frente. Continue assim!"
    )

    private val END_ACTIVITY_SPEECHES = listOf(
        "Parabéns! Exercício concluído.",
        "Você finalizou o exercício. Excelente trabalho!",
        "Exercício completo. Bom trabalho!",
        "Fim do exercício. Parabéns pelo esforço!",
        "Exercício encerrado. Você foi incrível!"
    )

    private val MOTIVATIONAL_SPEECHES = listOf(
        "Continue assim, você está indo muito bem!",
        "Mantenha o foco!",
        "Você está superando seus limites. Parabéns!",
        "Força! Cada passo te leva mais perto do seu objetivo.",
        "Você está fazendo um ótimo trabalho. Não desista!",
        "Mantenha a energia, você está quase lá!",
        "Incrível! Continue assim e atinja seu melhor.",
        "Sua dedicação vai te levar longe. Continue!",
        "Lembre-se, cada esforço conta. Vamos lá!",
        "Você está arrasando! Continue firme!"
    )

    private val NEW_LEVEL_REACHED_SPEECHES = listOf(
        "Novo nível atingido!",
        "Você avançou para um novo nível!",
        "Parabéns, nível superado!",
        "Novo marco alcançado! Continue assim!",
        "Ótimo trabalho, você subiu de nível!",
        "Nível conquistado! Rumo ao próximo!",
        "Você desbloqueou um novo nível!",
        "Incrível! Novo nível atingido!",
        "Você se superou! Novo nível alcançado!",
        "Excelente progresso! Bem-vindo ao próximo nível!",
        "Nível completo! Prepare-se para o próximo desafio!"
    )

    private val LAST_LEVEL_SPEECHES = listOf(
        "Está quase acabando, continue firme!",
        "Último esforço, você está quase lá!",
        "A reta final está próxima, não desista agora!",
        "Está quase no fim, mantenha o foco!",
        "Vamos lá, falta pouco! Continue com tudo!",
        "Você está prestes a concluir, continue!",
        "Últimos momentos, dê o seu melhor!",
        "A linha de chegada está logo ali, continue!",
        "Está na reta final, mantenha o ritmo!"
    )

    /**
     * Every phrase here ends with a trailing space after "entre" or "de", so on its own it is an
     * unfinished sentence; whatever follows (for example a heart-rate range) has to be appended to
     * the returned string.
     */
    private val BPM_TIP_SPEECHES = listOf(
        "Tente se manter entre ",
        "Tente ficar na faixa de ",
        "Ajuste seu esforço para ficar entre ",
        "Busque manter-se entre ",
        "Controle seu ritmo cardíaco para ficar entre ",
        "Tente manter a frequência cardíaca entre "
    )

    /**
     * Position matters here, unlike the other pools: getLevelNameSpeech maps level n to index n -
     * 1, so reordering or inserting entries changes which name each level gets. Each entry ends in
     * ", " so more text can follow it.
     */
    private val LEVEL_NAME_SPEECH = listOf(
        "Caminhada, ",
        "Corrida leve, ",
        "Corrida em ritmo moderado, ",
        "Corrida rápida, "
    )

    private val RUN_FASTER_SPEECHES = listOf(
        "Acelere um pouco, você precisa aumentar o ritmo.",
        "Vamos lá, aumente a velocidade!",
        "Está na hora de correr um pouco mais rápido.",
        "Precisa aumentar o ritmo, acelere!",
        "Aumente o passo, você consegue!",
        "Vamos lá, corra mais rápido para atingir o objetivo.",
        "É hora de acelerar! Dê o seu melhor."
    )

    private val RUN_SLOWER_SPEECHES = listOf(
        "Reduza o ritmo, vá mais devagar.",
        "Diminua um pouco a velocidade, sem pressa.",
        "Vamos com calma, reduza a intensidade.",
        "Está rápido demais, diminua o passo.",
        "Abaixe o ritmo, você precisa ir mais devagar.",
        "Vá mais devagar para manter o controle.",
        "Reduza a velocidade, mantenha o ritmo constante.",
        "Diminua o ritmo, assim você vai mais longe."
    )

    private val CORRECT_BPM_SPEECHES = listOf(
        "Você está no ritmo certo, continue assim!",
        "Excelente! Mantenha esse ritmo.",
        "Ótimo trabalho, você está na faixa ideal.",
        "Continue nesse ritmo, está perfeito!",
        "Você está no caminho certo, mantenha-se assim.",
        "Bom trabalho, sua frequência está ótima.",
        "Perfeito! Mantenha-se nessa faixa.",
        "Ritmo ideal! Continue mantendo esse desempenho."
    )

    /**
     * Because this uses get() rather than an initializer, the phrase is not fixed when the object
     * loads; a new random choice is made on every read.
     */
    val startSpeech get() = START_ACTIVITY_SPEECHES.random()

    val pauseSpeech get() = PAUSE_ACTIVITY_SPEECHES.random()

    val resumeSpeech get() = RESUME_ACTIVITY_SPEECHES.random()

    val finishActivitySpeech get() = END_ACTIVITY_SPEECHES.random()

    val motivationalSpeech get() = MOTIVATIONAL_SPEECHES.random()

    val newLevelSpeech get() = NEW_LEVEL_REACHED_SPEECHES.random()

    val bpmTipSpeech get() = BPM_TIP_SPEECHES.random()

    /**
     * Only levels 1 to 4 are mapped, to indices 0 to 3. Any other value, including 0, negative
     * numbers or 5, returns an empty string instead of throwing. For example, level 3 gives
     * "Corrida em ritmo moderado, " and level 7 gives "".
     */
    fun getLevelNameSpeech(level: Int): String {
        return when (level) {
            1 -> LEVEL_NAME_SPEECH[0]
            2 -> LEVEL_NAME_SPEECH[1]
            3 -> LEVEL_NAME_SPEECH[2]
            4 -> LEVEL_NAME_SPEECH[3]
            else -> ""
        }
    }

    /**
     * The faster, slower and correct-range pools are separate getters, so the caller decides which
     * one fits the current reading; nothing here compares heart-rate values.
     */
    val runFasterSpeech get() = RUN_FASTER_SPEECHES.random()

    val runSlowerSpeech get() = RUN_SLOWER_SPEECHES.random()

    val correctBpmSpeech get() = CORRECT_BPM_SPEECHES.random()

    /**
     * Drawn from its own pool, separate from newLevelSpeech, so a level change and the final
     * stretch can be announced with different wording.
     */
    val lastLevelSpeech get() = LAST_LEVEL_SPEECHES.random()


}
