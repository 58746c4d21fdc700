package com.lab.pingnet.models

class HostEntry(nom: Int, line : String){
    // содержит описание одной строки записи по формату  ИД хоста; отображаемое имя; hostname или ip
    // Пример:            "; Сервер; host1.example"
    //                          98; Шлюз; host2.example"
    // Его можно разбирать, заносить, формировать
    private var id: String = ""
    var label: String = ""
    var ipHostName: String = ""

    companion object;


    /**
     * A plain host without ';' leaves the fields empty after init, so they are filled here.
     */
    constructor(ipHostName: String) :this(-1,ipHostName) {
        id = ""
        this.ipHostName = ipHostName
        label = ipHostName
    }

    init { // Конструктор
        // Разбор строки line и заполнение текущего объекта
        val myList = line.split(";").dropLastWhile { it.isEmpty() }.toTypedArray()
        // Проверка что в списке не меньше трёх элементов
        if (myList.size >=3) {
            id = myList[0]
            label = myList[1]
            ipHostName = myList[2]
        }
    }

    fun getText() : String {
        return "$id;$label;$ipHostName"
    }
}

typealias ЭлементИзбранного = HostEntry
